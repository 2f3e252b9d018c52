/*
 * Closes the soft keyboard for a given EditText through the input method service, using the
 * field's window token.
 */
package com.zenraren.veoride.utils

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object EditTextUtils {

    /** Hides the soft keyboard that the field has open. */
    fun hideKeyboard(editText: EditText) {
        val manager = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 asks for the keyboard to be hidden with no extra conditions.
        manager.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
