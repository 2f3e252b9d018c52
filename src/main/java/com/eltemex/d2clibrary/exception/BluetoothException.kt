/*
 * Exception subclass carrying only an optional message, which may be null.
 */
package com.eltemex.d2clibrary.exception

class BluetoothException(message: String?) : Exception(message)
