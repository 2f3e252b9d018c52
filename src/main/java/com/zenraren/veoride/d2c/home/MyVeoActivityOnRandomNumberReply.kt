/*
 * Sends one token command over BLE: unlock through sendTokenWithCode when commandIdle is true, and
 * lock through sendTokenCodeB otherwise. Both take the same four inputs held on the activity, so
 * the branches differ only in command type and send method.
 */
package com.zenraren.veoride.d2c.home

import android.util.Log
import ble.client.BleManager
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.exception.BluetoothException
import kotlinx.coroutines.delay
import ble.callback.WriteCallback
import util.ByteUtils

suspend fun MyVeoActivity.onRandomNumberReply() {
    // The 500 ms pause runs before the command is chosen and sent.
    delay(500)
    // An idle command state sends an unlock token, otherwise a lock token; commandType is set
    // first so the reply is read as the right command.
    if (commandIdle) {
        viewModel.commandType = CommandType.UNLOCK
        with(BleManager.getInstance()) {
            // sessionBytes, randomNumber and key must all be set. A null one throws
            // NullPointerException after commandType has already changed.
            sendTokenWithCode(
                getBleByte(),
                sessionBytes!!,
                randomNumber!!,
                key!!,
                object : WriteCallback {
                    override fun onSendFailure(e: BluetoothException) {
                        Log.e(tag, "unlock onSendFailure")
                    }

                    // A null bs appears in the log as the text null.
                    override fun onSending(bs: ByteArray?) {
                        // Failures and sent bytes are only logged, so nothing is retried from
                        // here.
                        Log.e(tag, "unlock onSending \uff0c ${bs?.let { ByteUtils.toHexString(it) }}")
                    }
                })
        }
    } else {
        viewModel.commandType = CommandType.LOCK
        with(BleManager.getInstance()) {
            sendTokenCodeB(
                getBleByte(),
                sessionBytes!!,
                randomNumber!!,
                key!!,
                object : WriteCallback {
                    override fun onSendFailure(e: BluetoothException) {
                        Log.e(tag, "lock onSendFailure")
                    }

                    override fun onSending(bs: ByteArray?) {
                        // Log.e is used for both outcomes, so successful sends also appear at
                        // error level.
                        Log.e(tag, "lock onSending \uff0c ${bs?.let { ByteUtils.toHexString(it) }}")
                    }
                })
        }
    }
}
