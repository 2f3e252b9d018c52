package com.zenraren.veoride.d2c.home

import android.util.Log
import ble.client.BleManager
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.exception.BluetoothException
import kotlinx.coroutines.delay
import callback.SendCallback
import hex.HexUtil

suspend fun MyVeoActivity.onReceived2() {
    // The 500 ms pause runs before the command is chosen and sent.
    delay(500)
    // An idle command state sends an unlock token, otherwise a lock token; commandType is set
    // first so the reply is read as the right command.
    if (isCommandIdle) {
        with(viewModel) {
            commandType = CommandType.UNLOCK
        }
        with(BleManager.instance) {
            sendTokenWithCode(
                protocolFlag,
                sessionBytes!!,
                randomNumber!!,
                key!!,
                object : SendCallback {
                    override fun onSendFailure(e: BluetoothException) {
                        Log.e(tag, "unlock onSendFailure")
                    }

                    override fun onSending(bs: ByteArray?) {
                        // Failures and sent bytes are only logged, so nothing is retried from
                        // here.
                        Log.e(tag, "unlock onSending \uff0c ${bs?.let { HexUtil.toHex(it) }}")
                    }
                })
        }
    } else {
        with(viewModel) {
            commandType = CommandType.LOCK
        }
        with(BleManager.instance) {
            sendTokenCodeB(
                protocolFlag,
                sessionBytes!!,
                randomNumber!!,
                key!!,
                object : SendCallback {
                    override fun onSendFailure(e: BluetoothException) {
                        Log.e(tag, "lock onSendFailure")
                    }

                    override fun onSending(bs: ByteArray?) {
                        Log.e(tag, "lock onSending \uff0c ${bs?.let { HexUtil.toHex(it) }}")
                    }
                })
        }
    }
}
