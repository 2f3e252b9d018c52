/*
 * A TextView that remembers the last resource id passed to setBackgroundResource. The id is 0
 * until that call, and backgrounds set through other setters do not change it.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MyTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var backgroundResourceId = 0
        private set

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        // 存储修改后的背景资源ID
        backgroundResourceId = resId
    }
}
