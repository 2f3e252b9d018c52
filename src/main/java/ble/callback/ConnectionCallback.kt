/*
 * onConnected passes the DataHandler for later writes, possibly null. onError carries a code and a
 * message.
 */
package ble.callback

import ble.operator.DataHandler

/**
 * Connection states of the GATT link; errorCode 3 is a connect time-out.
 */
interface ConnectionCallback {
    fun onConnecting()
    fun onConnected(handler: DataHandler?)
    fun onDisConnecting()
    fun onDisConnected()
    fun onError(errorCode: Int, msg: String)
}
