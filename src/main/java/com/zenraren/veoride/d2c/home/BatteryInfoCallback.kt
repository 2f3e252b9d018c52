package com.zenraren.veoride.d2c.home

import android.util.Log
import callback.SendCallback
import com.eltemex.d2clibrary.exception.BluetoothException
import util.ByteUtils

/**
 * Logs battery-info send progress as hex; failures are only logged, never retried.
 */
class BatteryInfoCallback internal constructor(private val activity: MyVeoActivity) : SendCallback {
        override fun onSendFailure(e: BluetoothException) {
            Log.e(activity.TAG, "getBatteryInfo onSendFailure")
        }

        override fun onSending(bs: ByteArray?) {
            Log.e(activity.TAG, "getBatteryInfo onSending ， ${bs?.let { ByteUtils.toHexString(it) }}")
        }
    }
