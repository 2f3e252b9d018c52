/*
 * GattServiceHelper.subscribe reports through this; each failure carries a BluetoothException that
 * names the step that failed.
 */
package ble.callback

import com.eltemex.d2clibrary.exception.BluetoothException

/**
 * Outcome of finding the service and characteristics and subscribing to the notify
 * characteristic after the services are discovered.
 */
interface NotifyCallback {
    fun onNotifyFailure(e: BluetoothException?)
    fun onNotifySuccess()
}
