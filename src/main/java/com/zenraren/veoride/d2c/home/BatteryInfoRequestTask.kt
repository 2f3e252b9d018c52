/*
 * Waits half a second, then sends an unbind command over BLE with the activity's session bytes and
 * key, reporting to BatteryInfoCallback.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

class BatteryInfoRequestTask(private val activity: MyVeoActivity) : AsyncTask {
    override suspend fun run() {
        delay(500)
        BleManager.getInstance().sendUnbind(
            activity.getBleByte(),
            activity.sessionBytes!!,
            activity.key!!,
            BatteryInfoCallback(activity)
        )
    }
}
