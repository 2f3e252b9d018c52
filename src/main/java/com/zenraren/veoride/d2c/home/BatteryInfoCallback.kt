/*
 * Write callback for the battery-info request that only logs: a failure message, or the outgoing
 * bytes as hex when a value is given.
 */
package com.zenraren.veoride.d2c.home

import android.util.Log
import ble.callback.WriteCallback
import com.eltemex.d2clibrary.exception.BluetoothException
import util.ByteUtils

class BatteryInfoCallback(private val activity: MyVeoActivity) : WriteCallback {
    override fun onSendFailure(exception: BluetoothException?) {
        Log.e(activity.tag, "getBatteryInfo onSendFailure")
    }

    override fun onSending(value: ByteArray?) {
        Log.e(activity.tag, "getBatteryInfo onSending， ${value?.let { ByteUtils.toHexString(it) }}")
    }
}
