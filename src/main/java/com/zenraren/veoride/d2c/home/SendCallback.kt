/*
 * Logs BLE write progress and failures under the activity's tag, both at error level.
 */
package com.zenraren.veoride.d2c.home

import android.util.Log
import com.eltemex.d2clibrary.exception.BluetoothException
import ble.callback.WriteCallback
import util.ByteUtils

class SendCallback(private val activity: MyVeoActivity) : WriteCallback {

    override fun onSendFailure(e: BluetoothException) {
        Log.e(activity.tag, "onSendFailure, $e")
    }

    /**
     * Bytes are shown as hex; a null array logs "null".
     */
    override fun onSending(bs: ByteArray?) {
        Log.e(activity.tag, "onSending..." +
                (bs?.let { ByteUtils.toHexString(it) }))
    }

}
