/*
 * GattDataHandler implements this. Its write fails through the callback until
 * setWriteCharacteristic supplies a target.
 */
package ble.operator

import android.bluetooth.BluetoothGattCharacteristic
import ble.callback.WriteCallback

/**
 * Writes packets to the device's write characteristic.
 */
interface DataHandler {
    fun setWriteCharacteristic(characteristic: BluetoothGattCharacteristic)
    fun write(data: ByteArray, callback: WriteCallback?)
    fun release()
    fun disconnect()
}
