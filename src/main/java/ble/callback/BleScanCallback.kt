/*
 * Both device lists and each device are nullable, so implementers check them before use. onError
 * pairs a numeric code with a text message.
 */
package ble.callback

import android.bluetooth.BluetoothDevice

/**
 * Scan progress: each newly found device with the list so far, then the whole list once the scan
 * ends (time-out or stop).
 */
interface BleScanCallback {
    fun onScanStarted()
    fun onScanning(devices: List<BluetoothDevice?>?, device: BluetoothDevice?)
    fun onScanFinished(devices: List<BluetoothDevice?>?)
    fun onError(errorCode: Int, msg: String)
}
