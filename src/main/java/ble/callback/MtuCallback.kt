/*
 * Two outcomes of an MTU change: the new size, or failure with an exception.
 */
package ble.callback

import com.eltemex.d2clibrary.exception.BluetoothException

interface MtuCallback {
    fun onMtuFailure(realMtuSize: Int, e: BluetoothException?)
    fun onMtuChanged(mtu: Int)
}
