/*
 * GattDataHandler calls one of these per write: onSending with the bytes when the write is queued,
 * and onSendFailure otherwise.
 */
package ble.callback;

import com.eltemex.d2clibrary.exception.BluetoothException;

/**
 * Reports one packet write: the bytes once they are handed to the characteristic, or why they
 * could not be. Declared in Java so that implementers may take the exception as nullable or not.
 */
public interface WriteCallback {

    void onSendFailure(BluetoothException e);

    void onSending(byte[] bs);
}
