/*
 * Watches an outgoing BLE write. A failure shows UnregisterFailureDialog at once, and each send
 * starts a 20-second watchdog that shows the same dialog if no later send has updated
 * lastTimestamp. The dialog offers a retry only while retryCount is above zero.
 */
package com.zenraren.veoride.d2c.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import ble.callback.WriteCallback
import com.eltemex.d2clibrary.exception.BluetoothException
import app.dialog.UnregisterFailureDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SendingCallback(private val activity: MyVeoActivity) : WriteCallback {
    override fun onSendFailure(exception: BluetoothException?) {
        UnregisterFailureDialog(activity.retryCount > 0, ConnectFailureRetryCallback(activity))
            .show(activity.supportFragmentManager, UnregisterFailureDialog::class.java.name)
    }

    override fun onSending(value: ByteArray?) {
        activity.lastTimestamp = System.currentTimeMillis()
        activity.lifecycleScope.launch {
            delay(20_000)
            // The dialog waits until the screen is resumed, never showing after its state was saved.
            activity.lifecycle.currentStateFlow.first { it.isAtLeast(Lifecycle.State.RESUMED) }
            // Example: with sends at 0 s and 15 s, the first watchdog sees a 5 s gap at 20 s and
            // shows nothing, while the second sees a 20 s gap at 35 s and shows the dialog.
            if (System.currentTimeMillis() - activity.lastTimestamp >= 20_000) {
                UnregisterFailureDialog(activity.retryCount > 0, ConnectFailureRetryCallback(activity))
                    .show(activity.supportFragmentManager, UnregisterFailureDialog::class.java.name)
            }
        }
    }
}
