/*
 * Sends raw bytes to a BLE device over an open GATT link. State arrives step by step: attach
 * stores the connector, setupGatt stores the link and write type, and setWriteCharacteristic
 * stores the target. write needs both the link and the target and reports through WriteCallback.
 * reset drops only the target, disconnect asks the link to drop but keeps the objects, and release
 * closes the link and forgets everything.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import ble.callback.ConnectionCallback
import ble.callback.WriteCallback
import ble.operator.DataHandler
import com.eltemex.d2clibrary.exception.BluetoothException

/**
 * Writes each packet in one write to the characteristic that the connector found.
 */
class GattDataHandler : DataHandler, GattTransport {

    private var connector: GattConnector? = null
    private var gatt: BluetoothGatt? = null
    private var writeType: Int = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
    private var characteristic: BluetoothGattCharacteristic? = null

    override fun attach(connector: GattConnector): GattTransport {
        this.connector = connector
        return this
    }

    override fun setupGatt(gatt: BluetoothGatt, writeType: Int, callback: ConnectionCallback?) {
        this.gatt = gatt
        this.writeType = writeType
    }

    // A new link starts without the old link's characteristic; discovery sets it again.
    override fun reset() {
        characteristic = null
    }

    override fun setWriteCharacteristic(characteristic: BluetoothGattCharacteristic) {
        this.characteristic = characteristic
    }

    override fun write(data: ByteArray, callback: WriteCallback?) {
        val gatt = gatt
        val characteristic = characteristic
        if (gatt == null || characteristic == null) {
            callback?.onSendFailure(BluetoothException("Not connected"))
            return
        }
        // writeType and value are set on the characteristic before each write, because
        // writeCharacteristic reads both from the characteristic object.
        characteristic.writeType = writeType
        characteristic.value = data
        // A true result only means the write was queued, so onSending does not confirm that the
        // device received the bytes.
        if (gatt.writeCharacteristic(characteristic)) {
            callback?.onSending(data)
        } else {
            callback?.onSendFailure(BluetoothException("Gatt writeCharacteristic failed"))
        }
    }

    override fun disconnect() {
        gatt?.disconnect()
    }

    /**
     * close runs before the fields are cleared. After release, write fails with Not connected
     * until setupGatt and setWriteCharacteristic run again.
     */
    override fun release() {
        gatt?.close()
        gatt = null
        characteristic = null
        connector = null
    }
}
