/*
 * Receives each scanned Bluetooth device with its signal strength and raw record.
 */
package bluetooth.callbacks;

import android.bluetooth.BluetoothDevice;

public interface LeScanCallback {

  void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
