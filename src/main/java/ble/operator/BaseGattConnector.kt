/*
 * Subclasses supply connect. The base keeps only a reconnect counter starting at zero, which
 * callers read and set freely; nothing here increments it.
 */
package ble.operator

import ble.callback.ConnectionCallback
import ble.callback.NotifyCallback

/**
 * Opens the GATT link to a device address and counts the reconnect attempts.
 */
abstract class BaseGattConnector {

    private var retryCount: Int = 0

    fun getRetryCount() = retryCount

    fun setRetryCount(retryCount: Int) {
        this.retryCount = retryCount
    }

    abstract fun connect(deviceAddress: String?, connectionCallback: ConnectionCallback?, errorCallback: NotifyCallback?)
}
