/*
 * Half a second after being run, reconnects to mac only if Bluetooth is on, no transfer is done
 * and no refresh is running; a null refreshing counts as not running.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

internal class ReconnectOnDisconnect(private val activity: MyVeoActivity) {
        suspend fun run() {
            delay(500)
            if (activity.bluetoothAdapter.isEnabled && !activity.transferDone && activity.viewModel.refreshing.value != true) {
                BleManager.getInstance().connect(
                    activity.mac,
                    activity.createConnectCallback(),
                    activity.notifyCallback()
                )
            }
        }
    }
