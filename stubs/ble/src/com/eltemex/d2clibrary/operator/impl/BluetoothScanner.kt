/*
 * Stand-in for BluetoothScanner of the scooter lock SDK (com.eltemex.d2clibrary), which no
 * registry serves; the rest of that library is in src/main/java. Only the members that the app
 * and the library's own BleScanCallback and BluetoothScannerReceiver call: a BLE scan of the
 * adapter for the given time, reporting each new device and then the list.
 */
package com.eltemex.d2clibrary.operator.impl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import ble.callback.BleScanCallback
import ble.operator.Operator

@SuppressLint("MissingPermission")
class BluetoothScanner(private val context: Context?, private val adapter: BluetoothAdapter?) : Operator {

    var listener: BleScanCallback? = null
    var devices: MutableList<BluetoothDevice>? = null
    var isScanning = false

    private val scanCallback = com.eltemex.d2clibrary.operator.impl.BleScanCallback(this)
    private val handler = Handler(Looper.getMainLooper())
    private val timeoutTask = Runnable { stop() }

    override fun scan(timeout: Int, callback: BleScanCallback?) {
        stop()
        listener = callback
        devices = ArrayList()
        isScanning = true
        callback?.onScanStarted()
        val scanner = adapter?.bluetoothLeScanner
        if (scanner == null) {
            isScanning = false
            callback?.onError(1, "Bluetooth is off")
            return
        }
        scanner.startScan(scanCallback)
        handler.postDelayed(timeoutTask, timeout.toLong())
    }

    fun processResult(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
        val list = devices ?: return
        if (list.contains(device)) return
        list.add(device)
        listener?.onScanning(list, device)
    }

    fun ensureScanning() {
        isScanning = true
    }

    override fun stop() {
        handler.removeCallbacks(timeoutTask)
        if (!isScanning) return
        isScanning = false
        adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        listener?.onScanFinished(devices)
    }

    override fun release() {
        stop()
        listener = null
        devices = null
    }
}
