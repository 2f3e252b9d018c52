/*
 * Handles classic Bluetooth discovery broadcasts for a BluetoothScanner, keeping no state of its
 * own. Each ACTION_FOUND device is added once to the scanner's device list and reported through
 * onScanning. ACTION_DISCOVERY_FINISHED reports the collected list, then clears the scanner's
 * scanning flag.
 */
package com.eltemex.d2clibrary.operator.impl

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

@SuppressLint("MissingPermission")
class BluetoothScannerReceiver constructor(val scanner: BluetoothScanner) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        // 搜索到设备
        if (BluetoothDevice.ACTION_FOUND == action) {
            // Get the BluetoothDevice object from the Intent
            val device =
                intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
            // Runs for every found broadcast, including duplicates, since it comes before the
            // duplicate check.
            scanner.ensureScanning()
            // Short.MIN_VALUE is returned when the broadcast has no RSSI extra.
            val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)

            // A null list gives -1, which fails the size check, so handling continues.
            if ((scanner.devices?.size ?: -1) > 0 && scanner.devices?.contains(device) == true) {
                return
            }
            // A null device is not added but still reaches onScanning.
            device?.let { scanner.devices?.add(it) }

            scanner.listener?.onScanning(scanner.devices, device)
        }
         else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
            scanner.listener?.onScanFinished(scanner.devices)
             // The flag is cleared after the listener call, so onScanFinished still sees
             // isScanning as true.
             scanner.isScanning=false

        }
    }
}
