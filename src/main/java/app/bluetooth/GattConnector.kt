/*
 * Opens a BLE GATT connection to one device address, finds a configured characteristic, hands it
 * to the manager's transport as the write characteristic, subscribes to it, and forwards incoming
 * values to the manager's data listener. connect or connectDevice stores the callbacks and
 * address, arms an optional timeout on a main-thread handler and calls connectGatt; every later
 * step runs in gattCallback. A connect triggers service discovery, which then requests the MTU and
 * looks up the characteristic. A disconnect or timeout goes to onGattDisconnected, which may post
 * a delayed reconnect to the saved address. The connectingDevices map is shared between the
 * timeout task and the connection callback.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.eltemex.d2clibrary.exception.BluetoothException
import ble.client.BleManager
import java.util.HashMap
import java.util.UUID
import ble.callback.ConnectionCallback
import ble.callback.MtuCallback
import ble.callback.NotifyCallback
import ble.operator.BaseGattConnector
import ble.operator.GattServiceHelper

/**
 * Holds one current address and one pair of callbacks at a time, and each connect replaces them.
 */
class GattConnector(
    private var context: Context?,
    private var bluetoothAdapter: BluetoothAdapter?
) : BaseGattConnector() {
    /**
     * Both callbacks are set to null in onGattDisconnected once no retry is left.
     */
    private var connectionCallback: ConnectionCallback? = null
    private var errorCallback: NotifyCallback? = null

    private var handler: Handler? = null

    // false while a connect is pending, true once it has timed out
    private var connectingDevices: MutableMap<String, Boolean>? = null

    /**
     * Saved by connectDevice so that reconnectSavedDevice can dial the same address again.
     */
    private var deviceAddress: String? = null

    /**
     * Wall-clock time in milliseconds of the last disconnect that was handled, used to drop
     * repeats that arrive within 2000 ms.
     */
    private var lastReconnectTime: Long = 0

    /**
     * Only the error callback is stored here, and connectDevice stores the connection callback and
     * the address.
     */
    override fun connect(deviceAddress: String?, connectionCallback: ConnectionCallback?, errorCallback: NotifyCallback?) {
        this.errorCallback = errorCallback

        connectDevice(deviceAddress, connectionCallback)
    }

    private val gattCallback = object : BluetoothGattCallback() {
        // Runs after discoverServices on the connected path and does nothing unless the status is
        // GATT_SUCCESS. When the config gives a service UUID, it looks up that one service and the
        // notify characteristic inside it. When it gives none, it scans every service for a
        // characteristic whose UUID string equals notifyUuid.
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            super.onServicesDiscovered(gatt, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                val bleManager = BleManager.getInstance()
                val options = bleManager.getConfig()
                var mtuValue = 0
                var deviceAddress: String? = null
                var deviceName: String? = null
                var serviceUuid: String? = null
                if (options != null) {
                    mtuValue = options.getMtuSize()
                    // The config's service UUID names the service and its device address the
                    // notify characteristic.
                    deviceAddress = options.getServiceUuid()
                    deviceName = options.getDeviceName()
                    serviceUuid = options.getDeviceAddress()
                }
                // Only sizes from 24 through 511 are requested, so 0 from a missing config, 23 or
                // 512 skip the request; the result arrives in onMtuChanged.
                if (mtuValue >= 24 && mtuValue < 512) {
                    val isMtuRequesting = gatt.requestMtu(mtuValue)
                    if (!isMtuRequesting) {
                        options?.getMtuCallback()?.onMtuFailure(-1, BluetoothException("Gatt requestMtu failed"))
                    }
                }
                // Falls back to a fixed characteristic UUID when the config gives none.
                var notifyUuid = deviceName
                if (TextUtils.isEmpty(deviceName)) {
                    notifyUuid = "0000ffe1-0000-1000-8000-00805f9b34fb"
                }
                if (!TextUtils.isEmpty(deviceAddress)) {
                    // A service UUID that is not a UUID string makes UUID.fromString throw.
                    val bluetoothGattService = gatt.getService(UUID.fromString(deviceAddress))
                    if (bluetoothGattService != null) {
                        var bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(UUID.fromString(notifyUuid))
                        if (bluetoothGattCharacteristic != null) {
                            // The same characteristic serves both as the transport's write target
                            // and as the subscription target below.
                            bleManager.getTransport()?.setWriteCharacteristic(bluetoothGattCharacteristic)
                        } else {
                            errorCallback?.onNotifyFailure(BluetoothException("WriteCharacteristic is null,please check the writeCharacteristicUUID whether right"))
                        }
                        // Runs only when the characteristic was found.
                        if (bluetoothGattCharacteristic != null) {
                            GattServiceHelper.subscribe(gatt, bluetoothGattService, serviceUuid, bluetoothGattCharacteristic, errorCallback)
                        }
                    } else {
                        errorCallback?.onNotifyFailure(BluetoothException("Main bluetoothGattService is null,please check the serviceUUID whether right"))
                    }
                } else {
                    // In the scan path, every matching characteristic in every service is set and
                    // subscribed, so with several matches the last one found stays as the write
                    // characteristic.
                    var bluetoothGattServiceList = gatt.getServices()
                    if (bluetoothGattServiceList != null && bluetoothGattServiceList.isNotEmpty()) {
                        var length = bluetoothGattServiceList.size
                        for (i in 0 until length) {
                            var bluetoothGattCharacteristicList = bluetoothGattServiceList[i].getCharacteristics()
                            if (bluetoothGattCharacteristicList != null && bluetoothGattCharacteristicList.isNotEmpty()) {
                                var length2 = bluetoothGattCharacteristicList.size
                                for (j in 0 until length2) {
                                    var bluetoothGattCharacteristic = bluetoothGattCharacteristicList[j]
                                    // Compares against UUID.toString, which yields lower-case hex,
                                    // so the configured string must be lower-case to match.
                                    if (notifyUuid != bluetoothGattCharacteristic.getUuid().toString()) {
                                        continue
                                    }
                                    bleManager.getTransport()?.setWriteCharacteristic(bluetoothGattCharacteristic)
                                    GattServiceHelper.subscribe(gatt, bluetoothGattServiceList[i], serviceUuid, bluetoothGattCharacteristic, errorCallback)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reports success only when the granted MTU equals the configured size. For example,
        // asking for 247 and getting 185 calls onMtuFailure(185, ...). Without a config or an MTU
        // callback, nothing is reported.
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            val options = BleManager.getInstance().getConfig()
            var mtuValue = 0
            var mtuCallback: MtuCallback? = null
            if (options != null) {
                mtuValue = options.getMtuSize()
                mtuCallback = options.getMtuCallback()
            }
            mtuCallback?.let {
                if (status == BluetoothGatt.GATT_SUCCESS && mtuValue == mtu) {
                    it.onMtuChanged(mtu)
                } else {
                    it.onMtuFailure(mtu, BluetoothException("MTU change warning! Real size of MTU is $mtu"))
                }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            super.onCharacteristicChanged(gatt, characteristic)
            dispatchData(characteristic)
        }
        // Reads feed the same data path as notifications, but only when the read succeeds.
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                dispatchData(characteristic)
            }
        }

        // Checked first: when the timeout task has marked this address true, the entry is removed
        // and the event goes to onGattDisconnected, whatever newState says.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)

            var timeOutError: Boolean = false
            connectingDevices?.let { map ->
                if (map[gatt.device.address] != false) {
                    timeOutError = true
                    map.remove(gatt.device.address)
                }
            }
            if (timeOutError) {
                onGattDisconnected(gatt)
                return
            }

            if (newState == BluetoothGatt.STATE_CONNECTED) {
                val bleManager = BleManager.getInstance()
                // Marking the manager as reconnecting makes a later onConnectTimeout do nothing
                // for this connection.
                bleManager.setReconnecting(true)
                bleManager.setStarted(false)

                // A successful connect restarts the retry budget that onGattDisconnected counts
                // against.
                setRetryCount(0)
                var dataHandler = bleManager.getTransport()
                // Attach device and callback
                if (dataHandler != null) {
                    // The transport is taken to be a GattTransport, and any other type makes this
                    // cast throw.
                    var transport = dataHandler as GattTransport
                    transport.attach(this@GattConnector).setupGatt(gatt, 2, connectionCallback)
                    transport.reset()
                }
                if (connectionCallback != null) {
                    connectionCallback?.onConnected(dataHandler)
                }
                // The characteristics are looked up once the services are discovered.
                gatt.discoverServices()
            } else if (newState == BluetoothGatt.STATE_CONNECTING) {
                if (connectionCallback != null) {
                    connectionCallback?.onConnecting()
                }
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // Clearing the reconnecting flag lets a pending timeout act again. The gatt is
                // closed before listeners hear of the disconnect, and then a retry may be
                // scheduled.
                BleManager.getInstance().setReconnecting(false)
                gatt.close()
                if (connectionCallback != null) {
                    connectionCallback?.onDisConnected()
                }
                onGattDisconnected(gatt)
            } else if (newState == BluetoothGatt.STATE_DISCONNECTING) {
                if (connectionCallback != null) {
                    connectionCallback?.onDisConnecting()
                }
            }
        }

    }

    /**
     * Decides whether to retry after a disconnect or timeout. A retry needs getTimeout() above
     * zero, the manager not started, and this connector's retry count below that total. With a
     * total of 3, counts 0, 1 and 2 each post a reconnect after getInterval() ms, and the next
     * disconnect drops the callbacks instead.
     */
    private fun onGattDisconnected(gatt: BluetoothGatt) {
        val currentTime = System.currentTimeMillis()
        // Ignore disconnects that follow the last one within two seconds
        if (currentTime - lastReconnectTime < 2000) {
            return
        }
        lastReconnectTime = currentTime
        val bleManager = BleManager.getInstance()
        val totalCount = bleManager.getTimeout()
        val currentCount = getRetryCount()
        if (totalCount > 0 && !bleManager.isStarted() && currentCount < totalCount) {
            setRetryCount(currentCount + 1)
            ensureInitialized()
            // Dropping the entry keeps a stale mark from being read on the next connect's first
            // state change.
            connectingDevices?.takeIf { it.containsKey(gatt.device.address) }?.remove(gatt.device.address)
            handler?.postDelayed({ reconnectSavedDevice() }, bleManager.getInterval().toLong())
        } else {
            connectionCallback = null
            errorCallback = null
        }
    }

    /**
     * Does nothing when no address was saved; otherwise it runs the whole connect again with the
     * current callbacks.
     */
    private fun reconnectSavedDevice() {
        deviceAddress?.let { connect(it, connectionCallback, errorCallback) }
    }

    /**
     * Fires getRetryCount() ms after connectDevice and acts only if the manager is neither
     * reconnecting nor started. It then marks the address as timed out, so the next state change
     * for it goes to onGattDisconnected, stops the manager and reports error 3.
     */
    private fun onConnectTimeout(bleManager: BleManager, device: BluetoothDevice, connectionCallback: ConnectionCallback?) {
        val reconnecting = bleManager.isReconnecting()
        if (!reconnecting && !bleManager.isStarted()) {
            // The map exists here because connectDevice called ensureInitialized before posting
            // this task.
            connectingDevices!![device.address] = true
            bleManager.stop()
            if (connectionCallback != null) {
                connectionCallback.onError(3, "Connect time out")
            }
        }
    }

    /**
     * Creates the map and a main-looper handler on first use, so posted timeout and reconnect
     * tasks run on the main thread.
     */
    private fun ensureInitialized() {
        if (connectingDevices == null) {
            connectingDevices = HashMap<String, Boolean>()
        }
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
    }

    /**
     * Synchronized so that overlapping calls cannot interleave the stored callback, the stored
     * address and the timeout setup.
     */
    @Synchronized
    fun connectDevice(address: String?, callback: ConnectionCallback?) {
        this.connectionCallback = callback
        this.deviceAddress = address

        val bleManager = BleManager.getInstance()
        // Any previous connection and operator are stopped before the new attempt starts.
        bleManager.disconnect()
        bleManager.stopOperator()

        val device: BluetoothDevice? = bluetoothAdapter?.getRemoteDevice(address)

        var connectGatt = false
        val options = bleManager.getConfig()
        if (options != null) {
            // The config's notify flag is passed as connectGatt's autoConnect argument, and it
            // stays false without a config.
            connectGatt = options.isNotifyEnabled()
        }

        // A value above zero arms the timeout with this value as its delay in milliseconds, and
        // marks the address false, meaning pending.
        val retryCount = bleManager.getRetryCount()
        if (retryCount > 0) {
            ensureInitialized()
            connectingDevices!![device!!.address] = false
            handler?.postDelayed({
                onConnectTimeout(bleManager, device, callback)
            }, retryCount.toLong()
            )
        }

        // The transport parameter exists from API 23 on, where LE transport is requested
        // explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            device?.connectGatt(
                context,
                connectGatt,
                gattCallback,
                BluetoothDevice.TRANSPORT_LE
            )
        } else {
            device?.connectGatt(
                context,
                connectGatt,
                gattCallback
            )
        }
    }

    /**
     * Passes the characteristic's current value with null as the first argument, and drops it when
     * the manager has no listener or no data callback.
     */
    fun dispatchData(characteristic: BluetoothGattCharacteristic) {
        val value = characteristic.value

        BleManager.getInstance().getListener()?.let { listener ->
            if (listener.getDataCallback() != null) {
                listener.getDataCallback()?.onReceived(null, value)
            }
        }
    }

    companion object

}
