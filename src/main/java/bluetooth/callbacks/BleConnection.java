/*
 * Contract for a BLE link: scanning, connecting to an SSID, state queries, teardown.
 */
package bluetooth.callbacks;

public interface BleConnection {

  void startScan();

  void connect(String lockSsid, BleEventListener bleEventListener);

  void setLeScanCallback(LeScanCallback callback);

  boolean isConnected();

  void close();

  boolean isScanning();

  void disconnect();
}
