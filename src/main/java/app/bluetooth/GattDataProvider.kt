/*
 * Holds one nullable DataCallback. The last registration wins and addCallback(null) clears it, so
 * one listener at a time gets data.
 */
package app.bluetooth

import ble.callback.DataCallback
import ble.operator.DataProvider

/**
 * Keeps the latest data callback only; registering again replaces the previous one.
 */
class GattDataProvider : DataProvider {

    private var dataCallback: DataCallback? = null

    override fun getDataCallback(): DataCallback? = dataCallback

    override fun addCallback(callback: DataCallback?) {
        dataCallback = callback
    }
}
