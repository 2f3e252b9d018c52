/*
 * After a one-second pause, starts a new BLE connection to the activity's MAC address with newly
 * created connect and notify callbacks.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

class ReconnectTask(private val activity: MyVeoActivity) : AsyncTask {
    override suspend fun run() {
        delay(1000)
        BleManager.getInstance()
            .connect(activity.mac, activity.createConnectCallback(), activity.notifyCallback())
    }
}
