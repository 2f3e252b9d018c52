/*
 * After a 1.5 s pause, writes tempToken with key, or key alone, to getBleByte's target, chosen by
 * whether tempToken holds text.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import com.eltemex.d2clibrary.entity.CommandType
import kotlinx.coroutines.delay

class NotifySuccessTask(private val activity: MyVeoActivity) {
    suspend fun run() {
        delay(1500)
        // A null or empty token takes the else branch; both branches require key to be non-null,
        // else the !! throws.
        if (activity.tempToken?.isNotEmpty() == true) {
            // commandType is updated before each send call.
            activity.viewModel.commandType = CommandType.BIND
            BleManager.getInstance()
                .sendJwt(
                    activity.getBleByte(),
                    activity.tempToken!!.toByteArray(),
                    activity.key!!.toByteArray(),
                    SendCallback(activity)
                )
        } else {
            activity.viewModel.commandType = CommandType.GET_TOKEN
            BleManager.getInstance()
                .sendAesKeyOnly(
                    activity.getBleByte(),
                    activity.key!!,
                    TokenSendCallback(activity)
                )
        }
    }
}
