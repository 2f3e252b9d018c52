/*
 * Binds the dialog's four views to its fields and routes OK button clicks to onOkButtonClick.
 * unbind reverses this, and it can run only once per binding.
 */
package com.zenraren.veoride.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenraren.veoride.R;

public class ErrorBottomDialog_ViewBinding implements Unbinder {

    private ErrorBottomDialog target;

    private View okButtonView;

    @UiThread
    public ErrorBottomDialog_ViewBinding(ErrorBottomDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the error
        // message names the field.
        target.errorIconImageview = Utils.findRequiredViewAsType(source, R.id.error_icon, "field 'errorIconImageview'", ImageView.class);
        target.sorryTextview = Utils.findRequiredViewAsType(source, R.id.sorry_textview, "field 'sorryTextview'", TextView.class);
        target.errorCodeTextview = Utils.findRequiredViewAsType(source, R.id.error_code_textview, "field 'errorCodeTextview'", TextView.class);
        target.errorMessageTextview = Utils.findRequiredViewAsType(source, R.id.error_message_textview, "field 'errorMessageTextview'", TextView.class);

        okButtonView = Utils.findRequiredView(source, R.id.ok_button, "method 'onOkButtonClick'");
        // The debouncing listener filters rapid repeat clicks before it forwards them to
        // onOkButtonClick.
        okButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        ErrorBottomDialog target = this.target;
        // A second unbind throws, because target is cleared the first time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.errorIconImageview = null;
        target.sorryTextview = null;
        target.errorCodeTextview = null;
        target.errorMessageTextview = null;

        // Removing the listener stops the button from keeping a reference to the dialog.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
