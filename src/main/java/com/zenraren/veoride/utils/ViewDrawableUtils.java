/*
 * Puts a drawable below a TextView's text, sized dimen wide and alternative tall. Nothing happens
 * for a null view or drawable, or for a non-positive dimen.
 */
package com.zenraren.veoride.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public abstract class ViewDrawableUtils {

    public static void setBottomDrawable(TextView view, Drawable drawable, int dimen, int alternative){
        if(view!=null&&drawable!=null&&dimen>0){
            drawable.setBounds(0,0,dimen,alternative);
            view.setCompoundDrawables(null,null,null,drawable);
        }
    }

}
