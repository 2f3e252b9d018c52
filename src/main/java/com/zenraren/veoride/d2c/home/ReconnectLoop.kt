/*
 * Marks the view as refreshing and starts BleManager, then after a 30 s wait checks every 10 s and
 * reconnects when no connection event is recent, at most 20 times, so about 230 s in total.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

internal class ReconnectLoop(private val activity: MyVeoActivity) {
        suspend fun run() {
            activity.viewModel.refreshing.postValue(true)
            BleManager.getInstance().start()

            activity.lastTimestamp = System.currentTimeMillis()
            val interval = 10 * 1000L
            val threshold = 10 * 1000L
            var count = 0
            val maxCount = 20

            delay(30 * 1000L)
            // Stamps written here are at least one interval old at each check, so the loop stops
            // early only if lastTimestamp changes during the delay.
            while (count < maxCount) {
                delay(interval)
                // a connection event within the last interval ends the retries
                if (System.currentTimeMillis() - activity.lastTimestamp < threshold) {
                    break
                }
                BleManager.getInstance().connect(activity.mac, activity.createConnectCallback(), activity.notifyCallback())
                activity.lastTimestamp = System.currentTimeMillis()

                ++count
            }
        }
    }
