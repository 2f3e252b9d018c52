/*
 * After 200 ms, sends one chunk of activity.chunks, numbered from 1.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import kotlinx.coroutines.delay

class TransferFileTask(private val index: Int, private val activity: MyVeoActivity) {
    suspend fun run() {
        delay(200)
        // The index is 1-based: with 3 chunks, index 3 sends chunks[2], and index 4 sends nothing.
        if (index <= activity.chunks.size) {
            BleManager.getInstance()
                .sendData(
                    activity.getBleByte(),
                    index,
                    activity.chunks[index - 1]
                )
        }
    }
}
