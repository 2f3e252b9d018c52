package com.zenraren.veoride.d2c.home

import android.util.Log
import callback.SendCallback
import com.eltemex.d2clibrary.exception.BluetoothException
import util.HexFormatter

class BatteryInfoCallback(private val activity: MyVeoActivity) : SendCallback {
    override fun onSendFailure(exception: BluetoothException?) {
        Log.e(activity.tag, "getBatteryInfo onSendFailure")
    }

    override fun onSending(value: ByteArray?) {
        // Logs the outgoing battery request bytes as hex; null payloads log "null".
        Log.e(activity.tag, "getBatteryInfo onSending， ${value?.let { HexFormatter.toHex(it) }}")
    }
}
