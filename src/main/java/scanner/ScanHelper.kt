/*
 * Uses one main-thread Handler and one Runnable, so removing that Runnable cancels any pending
 * timeout.
 */
package scanner

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Closes the scanner after five minutes without a result, so the camera is not left running.
 * The count starts again on each resume and stops while the screen is paused.
 */
class ScanHelper(private val activity: Activity) {
    private val handler = Handler(Looper.getMainLooper())
    private val timeout = Runnable { activity.finish() }

    fun onResume() {
        handler.removeCallbacks(timeout)
        // 5 * 60 * 1000 = 300000 ms; clearing first keeps repeated resumes from queuing two
        // timeouts.
        handler.postDelayed(timeout, 5 * 60 * 1000L)
    }

    fun onPause() {
        handler.removeCallbacks(timeout)
    }

    fun shutdown() {
        handler.removeCallbacks(timeout)
    }
}
