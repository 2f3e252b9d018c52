/*
 * Constructing the helper turns the flag on at once, with no separate start call.
 */
package scanner

import android.app.Activity
import android.view.WindowManager

/** Keeps the screen on while the scanner is open; close() lets it sleep again. */
class LifecycleHelper(private val activity: Activity) {
    init {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun close() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
