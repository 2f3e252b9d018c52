/*
 * Wraps Snackbar.make with LENGTH_SHORT, so callers pass only a view inside the screen and the
 * text.
 */
package dialog

import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages shown at the bottom of a screen.
 */
object MessageUtils {
    @JvmStatic
    fun show(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show()
    }
}
