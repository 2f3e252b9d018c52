/*
 * Pairs a read side, getDataCallback, with a write side, addCallback; either may carry null.
 */
package ble.operator

import ble.callback.DataCallback

/**
 * Holds the callback that the device's notifications are handed to.
 */
interface DataProvider {
    fun getDataCallback(): DataCallback?
    fun addCallback(callback: DataCallback?)
}
