/*
 * Single-method sink whose two arguments both arrive nullable, so each needs a check.
 */
package ble.callback

import java.io.DataInputStream

/**
 * Receives each notification of the device as raw bytes; the stream is null for GATT data.
 */
interface DataCallback {
    fun onReceived(stream: DataInputStream?, data: ByteArray?)
}
