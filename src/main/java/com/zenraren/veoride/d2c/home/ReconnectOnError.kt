/*
 * Waits 500 ms, then reconnects to the activity's mac through BleManager without checking adapter,
 * transfer or refresh state.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

internal class ReconnectOnError(private val activity: MyVeoActivity) {
        suspend fun run() {
            delay(500)
            BleManager.getInstance().connect(
                activity.mac,
                activity.createConnectCallback(),
                activity.notifyCallback()
            )
        }
    }
