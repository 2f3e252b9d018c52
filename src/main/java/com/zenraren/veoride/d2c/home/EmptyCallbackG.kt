/*
 * WriteCallback that ignores both send failures and outgoing bytes, for writes whose progress
 * needs no handling here.
 */
package com.zenraren.veoride.d2c.home

import ble.callback.WriteCallback
import com.eltemex.d2clibrary.exception.BluetoothException

class EmptyCallbackG internal constructor() : WriteCallback {
        override fun onSendFailure(e: BluetoothException) {
        }

        override fun onSending(bs: ByteArray?) {
        }
    }
