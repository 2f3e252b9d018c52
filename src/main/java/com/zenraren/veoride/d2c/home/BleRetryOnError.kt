/*
 * Waits 1.5 seconds, then asks the shared BleManager to connect again to the activity's mac with
 * newly created connect and notify callbacks.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

internal class BleRetryOnError(private val activity: MyVeoActivity) {
        suspend fun run() {
            delay(1500)
            BleManager.getInstance().connect(
                activity.mac,
                activity.createConnectCallback(),
                activity.notifyCallback()
            )
        }
    }
