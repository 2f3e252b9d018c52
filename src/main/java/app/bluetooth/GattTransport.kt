/*
 * GattDataHandler implements this beside DataHandler. attach returns that same object so calls can
 * chain, and reset clears per-link state.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import ble.callback.ConnectionCallback

/**
 * The link side of a data handler: the connector hands it the open GATT once connected.
 */
interface GattTransport {
    fun attach(connector: GattConnector): GattTransport
    fun setupGatt(gatt: BluetoothGatt, writeType: Int, callback: ConnectionCallback?)
    fun reset()
}
