/*
 * Reconnects to mac after a file transfer until the link shows activity. lastTimestamp is shared
 * with the activity: it is stamped here at the start and after each connect, and a refresh from
 * elsewhere ends the loop.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

suspend fun MyVeoActivity.onFileTransferred() {
    lastTimestamp = System.currentTimeMillis()
    // Waits 60 seconds, then runs at most 20 reconnect checks 20 seconds apart.
    delay(60 * 1000)
    var retry = 0
    // Reconnect while lastTimestamp has not been refreshed in the last 20 seconds
    while (retry < 20) {
        delay(20 * 1000)
        // A recent lastTimestamp update means the link is live, so retrying stops.
        if (System.currentTimeMillis() - lastTimestamp < 20 * 1000) {
            return
        }
        BleManager.getInstance().connect(mac, createConnectCallback(), notifyCallback())
        retry++
        lastTimestamp = System.currentTimeMillis()
    }
}
