/*
 * A numeric edit text capped at six characters. It reports every text change to one listener, and
 * also reports the whole code each time the text is at full length. A single TextWatcher added at
 * construction does the reporting, so clear() and any programmatic setText are reported as well.
 */
package com.zenraren.veoride.login.registration.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The six-digit code entry. The listener hears each change and, once all six digits are in, the
 * whole code.
 */
public class TestVerificationView extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String str);

        void onPasswordComplete(String str);
    }

    public TestVerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter refuses input beyond six characters, so the text never exceeds the code
        // length.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                listener.onTextChanged(s.toString());
                // Runs on every change that leaves six characters. For example, typing the sixth
                // digit of 123456 calls onTextChanged("123456") and then
                // onPasswordComplete("123456").
                if (s.length() == CODE_LENGTH) {
                    listener.onPasswordComplete(s.toString());
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Reaches the listener as onTextChanged("") through the watcher.
        setText("");
    }
}
