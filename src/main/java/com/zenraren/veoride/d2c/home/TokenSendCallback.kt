/*
 * Follows a token request written over BLE. Failures are only logged. Each send starts a polling
 * loop on the activity's lifecycle scope, which uses the shared lastTimestamp to decide whether to
 * resend the AES key, connect again, or stop.
 */
package com.zenraren.veoride.d2c.home

import android.util.Log
import androidx.lifecycle.lifecycleScope
import ble.client.BleManager
import ble.callback.WriteCallback
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.exception.BluetoothException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.ByteUtils

class TokenSendCallback(private val activity: MyVeoActivity) : WriteCallback {
    override fun onSendFailure(exception: BluetoothException?) {
        Log.e(activity.tag, "get token send failure")
    }

    override fun onSending(value: ByteArray?) {
        Log.e(activity.tag, "on sending ${value?.let { ByteUtils.toHexString(it) }}")
        activity.lastTimestamp = System.currentTimeMillis()
        activity.lifecycleScope.launch {
            // Checks every 5 s, up to 200 times, whether the token request has to be sent again
            repeat(200) {
                delay(5000)
                // If nothing has been sent for 5 s while a reconnect is in progress, the key is
                // resent with commandType set to GET_TOKEN. The timestamp is reset so the next
                // resend waits another 5 s.
                if (System.currentTimeMillis() - activity.lastTimestamp >= 5000
                    && BleManager.getInstance().isReconnecting()
                ) {
                    activity.lastTimestamp = System.currentTimeMillis()
                    activity.viewModel.commandType = CommandType.GET_TOKEN
                    BleManager.getInstance().sendAesKeyOnly(
                        activity.getBleByte(),
                        activity.key!!,
                        null
                    )
                } else {
                    // Otherwise the loop ends if a reconnect is in progress, and if not, it
                    // connects again without callbacks. The loop runs for at most 200 ticks, about
                    // 1000 s in total.
                    if (BleManager.getInstance().isReconnecting()) {
                        return@launch
                    }
                    BleManager.getInstance().connect(activity.mac, null, null)
                }
            }
        }
    }
}
