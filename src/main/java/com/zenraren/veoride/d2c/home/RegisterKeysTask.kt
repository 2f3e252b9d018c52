/*
 * Waits one second, stores the key, MAC and token from a vehicle registration response on the
 * activity, then sends the token to the device over BLE.
 */
package com.zenraren.veoride.d2c.home

import ble.client.BleManager
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.d2c.bean.RegisterVehicleResp
import kotlinx.coroutines.delay

class RegisterKeysTask(
    private val activity: MyVeoActivity,
    private val response: GenericResponse<RegisterVehicleResp>,
) : AsyncTask {
    override suspend fun run() {
        delay(1000)
        // These fields are set before sending because getBleByte and later tasks read them from
        // the activity.
        activity.key = response.data.key
        activity.mac = response.data.mac
        activity.tempToken = response.data.token
        BleManager.getInstance()
            .sendJwt(
                activity.getBleByte(),
                activity.tempToken!!.toByteArray(),
                activity.key!!.toByteArray(),
                null
            )
    }
}
