/*
 * Forwards BLE scan callbacks to its BluetoothScanner. Each single result goes to processResult
 * with the device, RSSI and raw advertisement bytes, and a scan failure reaches the scanner's
 * listener with the platform error code.
 */
package com.eltemex.d2clibrary.operator.impl

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult

class BleScanCallback constructor(val scanner: BluetoothScanner) : ScanCallback() {
    /**
     * Batched results are not passed on, so the scanner sees only per-result callbacks.
     */
    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        super.onBatchScanResults(results)
    }

    override fun onScanFailed(errorCode: Int) {
        super.onScanFailed(errorCode)
        scanner.listener?.onError(errorCode,"Scan failed!")
    }


    override fun onScanResult(callbackType: Int, result: ScanResult) {
        super.onScanResult(callbackType, result)
        result.let {
            // A missing scanRecord passes null bytes rather than skipping the device.
            scanner.processResult(it.device,it.rssi, it.scanRecord?.getBytes())
        }

    }
}
