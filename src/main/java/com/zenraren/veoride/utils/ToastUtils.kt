/*
 * Shows text as a toast, using the application instance as the context so that callers need no
 * Activity. The two methods differ only in duration.
 */
package com.zenraren.veoride.utils

import android.widget.Toast
import com.zenraren.veoride.base.VeorideApplication

object ToastUtils {

    fun showShortToast(text: String) {
        Toast.makeText(VeorideApplication.getInstance(), text, Toast.LENGTH_LONG)
            .show()
    }

    fun showLongToast(text: String) {
        Toast.makeText(
            VeorideApplication.getInstance(),
            text,
            Toast.LENGTH_SHORT
        ).show()
    }
}
