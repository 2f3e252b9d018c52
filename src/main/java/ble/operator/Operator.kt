/*
 * Scanner contract: a timed scan reported through BleScanCallback, plus stop and release.
 */
package ble.operator

import ble.callback.BleScanCallback

/**
 * Scans for devices for timeout milliseconds, reporting to the callback.
 */
interface Operator {
    fun scan(timeout: Int, callback: BleScanCallback?)
    fun stop()
    fun release()
}
