/*
 * Callbacks from a connection: data tagged with its SSID, status changes, successful connect.
 */
package bluetooth.callbacks;

public interface BleEventListener {

  void onDataReceived(String ssid, String data);

  void onStateChanged(int newStatus);

  void onConnected();
}
