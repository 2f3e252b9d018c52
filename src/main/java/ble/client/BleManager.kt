/*
 * Keeps one shared manager that owns the Bluetooth adapter and four helpers: a scanner, a GATT
 * connector, a data handler for writes and a data provider for incoming-data callbacks. Most
 * public methods pass the call on to one of these helpers. Call setAppContext before initialize,
 * because initialize reads the stored context when it builds the scanner and the connector. Until
 * initialize runs, every helper is null, so the forwarding calls do nothing while getTransport and
 * getListener throw. Each send method builds a packet with CommandPacketBuilder and passes it to
 * the data handler's write along with an optional WriteCallback.
 */
package ble.client

import android.bluetooth.BluetoothAdapter
import android.content.Context
import app.bluetooth.GattConnector
import app.bluetooth.GattDataHandler
import app.bluetooth.GattDataProvider
import app.command.CommandPacketBuilder
import com.eltemex.d2clibrary.exception.BluetoothException
import com.eltemex.d2clibrary.operator.impl.BluetoothScanner
import ble.callback.ConnectionCallback
import ble.callback.BleScanCallback
import ble.callback.DataCallback
import ble.callback.MtuCallback
import ble.callback.NotifyCallback
import ble.callback.WriteCallback
import ble.operator.BaseGattConnector
import ble.operator.DataHandler
import ble.operator.DataProvider
import ble.operator.Operator

/**
 * The constructor is private, so getInstance is the only way to get an instance; its context
 * parameter is not stored.
 */
class BleManager private constructor(context: Context?) {

    companion object {
        /**
         * This is held in the companion rather than the instance, so it can be set before the
         * instance exists and initialize reads it again each time.
         */
        private var context: Context? = null
        /**
         * Volatile so that the unlocked first check in getInstance sees a fully built instance
         * published by another thread.
         */
        @Volatile
        private var instance: BleManager? = null
        private fun getCurrentContext() = context
        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both saw null from each creating one.
         */
        fun getInstance(): BleManager {
            if (instance == null) {
                synchronized(BleManager::class.java) {
                    if (instance == null) {
                        instance = BleManager(getCurrentContext())
                    }
                }
            }
            // Cannot be null here, because the branch above assigns it and nothing in this class
            // clears it.
            return instance!!
        }
        /**
         * This only affects later initialize calls; helpers that already exist keep the context
         * they were built with.
         */
        fun setAppContext(context: Context?) {
            this.context = context
        }
    }

    /**
     * initialize sets this to false, and start or setStarted sets it to true; teardown itself does
     * not read it.
     */
    private var started: Boolean = false
    private var reconnecting: Boolean = false
    private var retryCount: Int = 0
    /**
     * Nothing in this class assigns timeout or interval, so their getters return 0.
     */
    private var timeout: Int = 0
    private var interval: Int = 0
    private var config: Options? = null

    /**
     * Chainable settings holder. bondRequired, keepAlive, autoConnect, timeout, packetSize and
     * retryInterval have no setters, so they keep their defaults of false, 200 and 20.
     */
    class Options {

        private var mtuSize: Int = 0
        private var deviceName: String? = null
        private var deviceAddress: String? = null
        private var serviceUuid: String? = null
        private var notifyEnabled: Boolean = false
        private var bondRequired: Boolean = false
        private var keepAlive: Boolean = false
        private var autoConnect: Boolean = false
        private var timeout: Long = 200
        private var packetSize: Int = 20
        private var retryInterval: Int = 20
        private var mtuCallback: MtuCallback? = null

        // Out-of-range sizes are reported through the callback, but the size is still stored.
        fun setMtu(mtuSize: Int, callback: MtuCallback?): Options {
            // This throws before any field changes, so a rejected call leaves the earlier mtuSize
            // and callback in place.
            if (callback == null) {
                throw IllegalArgumentException("BleMtuChangedCallback can not be null !")
            }
            // Sizes from 23 to 512 inclusive raise no failure. For example, 600 reports only the
            // upper-bound failure and 10 reports only the lower one, because the two bounds cannot
            // both be crossed.
            if (mtuSize > 512) {
                callback.onMtuFailure(mtuSize, BluetoothException("Required mtuSize should lower than 512 !"))
            }
            if (mtuSize < 23) {
                callback.onMtuFailure(mtuSize, BluetoothException("Required mtuSize should higher than 23 !"))
            }
            this.mtuSize = mtuSize
            this.mtuCallback = callback
            return this
        }

        fun setServiceUuid(serviceUuid: String?): Options {
            this.serviceUuid = serviceUuid
            return this
        }

        fun setDeviceName(deviceName: String?): Options {
            this.deviceName = deviceName
            return this
        }

        fun setDeviceAddress(deviceAddress: String?): Options {
            this.deviceAddress = deviceAddress
            return this
        }

        fun setNotifyEnabled(notifyEnabled: Boolean): Options {
            this.notifyEnabled = notifyEnabled
            return this
        }

        fun getMtuSize() = mtuSize
        fun getDeviceName() = deviceName
        fun getDeviceAddress() = deviceAddress
        fun getServiceUuid() = serviceUuid
        fun isNotifyEnabled() = notifyEnabled
        fun isBondRequired() = bondRequired
        fun isKeepAlive() = keepAlive
        fun isAutoConnect() = autoConnect
        fun getTimeout() = timeout
        fun getPacketSize() = packetSize
        fun getRetryInterval() = retryInterval
        fun getMtuCallback() = mtuCallback
    }

    private var adapter: BluetoothAdapter? = null
    private var operator: Operator? = null
    private var connector: BaseGattConnector? = null
    private var transport: DataHandler? = null
    private var listener: DataProvider? = null

    /**
     * Call this before any scan, connect or send. Each call also clears the started flag.
     */
    fun initialize(): BleManager {
        started = false
        adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null) {
            throw RuntimeException("Bluetooth unsupported!")
        }
        // Enabling is only requested here, and the adapter may not be on yet when this returns, so
        // checkBluetoothEnabled can still throw right afterwards.
        if (!adapter!!.isEnabled) {
            adapter!!.enable()
        }
        // Each call replaces all four helpers with new instances built from the current companion
        // context and adapter.
        operator = BluetoothScanner(getCurrentContext(), adapter)
        connector = GattConnector(getCurrentContext(), adapter)
        transport = GattDataHandler()
        listener = GattDataProvider()
        return this
    }

    /**
     * This throws both when initialize has not run (adapter is null) and when the adapter is off;
     * otherwise it returns Unit.
     */
    private fun checkBluetoothEnabled() = adapter?.run {
        if (!isEnabled) throw RuntimeException("You must call enableBluetooth() first.")
    } ?: run { throw RuntimeException("You must call enableBluetooth() first.") }

    /**
     * Unlike the forwarding methods, this fails loudly instead of quietly returning null before
     * initialize.
     */
    fun getTransport(): DataHandler? {
        checkBluetoothEnabled()
        return this.transport
    }

    fun getListener(): DataProvider? {
        checkBluetoothEnabled()
        return this.listener
    }

    // Marks the manager as started and shuts down scanning, the connection and their resources.
    @Synchronized
    fun start() {
        started = true
        stopOperator()
        disconnect()
        releaseResources()
    }

    /**
     * Same teardown as start, but the started flag is left unchanged.
     */
    @Synchronized
    fun stop() {
        stopOperator()
        disconnect()
        releaseResources()
    }

    /**
     * This is a no-op, with no callback fired, when initialize has not run.
     */
    fun connect(deviceAddress: String?, connCallback: ConnectionCallback?, bleCallback: NotifyCallback?) {
        connector?.connect(deviceAddress, connCallback, bleCallback)
    }

    fun scan(timeout: Int, mode: BleScanCallback?) {
        operator?.scan(timeout, mode)
    }

    fun sendAuthToken(
        cmd: Byte,
        token: ByteArray,
        aesKey: String,
        callback: WriteCallback? = null
    ) {
        // With a safe call, the packet is not even built when transport is null, so the builder is
        // never invoked before initialize.
        transport?.write(
            CommandPacketBuilder.instance.buildJwtRequestPacket(
                cmd, token, aesKey
            ), callback
        )
    }

      fun sendAesKeyOnly(
        cmd: Byte,
        aesKey: String,
        callback: WriteCallback? = null
    ) {
        // Passes only the command byte and key, with no token, to the builder.
        transport?.write(
            CommandPacketBuilder.instance.buildTokenPacket(
                cmd, aesKey
            ), callback
        )
    }


    fun sendTokenOnly(
        cmd: Byte,
        token: ByteArray,
        aesKey: String,
        callback: WriteCallback?
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildRebootPacket(
                cmd, token, aesKey
            ), callback
        )
    }

    fun sendJwt(
        cmd: Byte,
        jwt: ByteArray,
        key: ByteArray,
        callback: WriteCallback? = null
    ) {
        // Unlike the string-key senders, the key here is passed as raw bytes.
        transport?.write(
            CommandPacketBuilder.instance.buildBindPacket(
                cmd, jwt, key
            ), callback
        )
    }

    /**
     * The single data byte is passed to the builder between the token and the key.
     */
    fun sendTokenCodeB(
        cmd: Byte,
        token: ByteArray,
        data: Byte,
        aesKey: String,
        callback: WriteCallback?
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildLockPacket(
                cmd, token, data, aesKey
            ), callback
        )
    }

    fun sendTokenWithCode(
        cmd: Byte,
        token: ByteArray,
        data: Byte,
        aesKey: String,
        callback: WriteCallback?
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildUnlockPacket(
                cmd, token, data, aesKey
            ), callback
        )
    }

    /**
     * This carries no token or key; subCmd is passed to the builder as an Int.
     */
    fun sendData(
        cmd: Byte,
        subCmd: Int,
        data: ByteArray,
        callback: WriteCallback? = null
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildFileTransferPacket(
                cmd, subCmd, data
            ), callback
        )
    }

    fun sendPassword(
        cmd: Byte,
        token: ByteArray,
        aesKey: String,
        callback: WriteCallback? = null
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildRandomNumberPacket(
                cmd, token, aesKey
            ), callback
        )
    }


    fun sendUrl(
        cmd: Byte,
        token: ByteArray,
        payload: Byte,
        url: ByteArray,
        callback: WriteCallback?
    ) {
        // The payload byte and url bytes go to the builder after the token, with no key.
        transport?.write(
            CommandPacketBuilder.instance.buildServerUpgradePacket(
                cmd, token, payload, url
            ), callback
        )
    }

    /**
     * subCmd is a Byte here, unlike sendData, and payloadKey is a Long.
     */
    fun sendMd5(
        cmd: Byte,
        subCmd: Byte,
        payloadKey: Long,
        md5: ByteArray,
        callback: WriteCallback? = null
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildUpdateRequestPacket(
                cmd, subCmd, payloadKey, md5
            ), callback
        )
    }

  fun sendBind(
      cmd: Byte,
      token: ByteArray,
      aesKey: String,
      callback: WriteCallback? = null
  ) {
    transport?.write(
        CommandPacketBuilder.instance.buildVersionPacket(
            cmd, token, aesKey
        ), callback
    )
  }

    fun sendUnbind(
        cmd: Byte,
        token: ByteArray,
        aesKey: String,
        callback: WriteCallback? = null
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildStatusPacket(
                cmd, token, aesKey
            ), callback
        )
    }

    fun sendAesKey(
        cmd: Byte,
        token: ByteArray,
        aesKey: String,
        callback: WriteCallback? = null
    ) {
        transport?.write(
            CommandPacketBuilder.instance.buildUnbindPacket(
                cmd, token, aesKey
            ), callback
        )
    }


  fun sendKeyCommand(
      cmd: Byte,
      token: ByteArray,
      aesKey: String,
      callback: WriteCallback? = null
  ) {
    transport?.write(
        CommandPacketBuilder.instance.buildBatteryPacket(
            cmd, token, aesKey
        ), callback
    )
  }


    /**
     * Only the data handler and scanner are released; the connector and data provider stay as they
     * are.
     */
    private fun releaseResources() {
        transport?.release()
        operator?.release()
    }

    /**
     * Synchronized on the manager, the same lock start and stop hold, so a standalone stop or
     * disconnect cannot interleave with a full teardown.
     */
    @Synchronized
    fun stopOperator() {
        operator?.stop()
    }

    /**
     * The disconnect goes through the data handler rather than the connector that opened the
     * connection.
     */
    @Synchronized
    fun disconnect() {
        transport?.disconnect()
    }


    /**
     * This skips checkBluetoothEnabled, so before initialize it registers nothing and returns
     * null. Afterwards it returns the same provider that getListener gives.
     */
    fun registerCallback(callback: DataCallback?): DataProvider? {
        listener?.run { addCallback(callback) }
        return listener
    }


    /**
     * The config is stored as given; nothing in this class reads it.
     */
    fun getConfig() = this.config
    fun setConfig(config: Options?) {
        this.config = config
    }

    /**
     * Chainable; the value is only read back through getRetryCount.
     */
    fun withRetryCount(retryCount: Int): BleManager {
        this.retryCount = retryCount
        return this
    }

    fun setReconnecting(reconnecting: Boolean) {
        this.reconnecting = reconnecting
    }

    fun getRetryCount() = retryCount
    fun getTimeout() = timeout
    fun getInterval() = interval
    fun isReconnecting() = reconnecting
    fun isStarted() = started
    /**
     * This lets callers set the flag directly, without the teardown that start performs.
     */
    fun setStarted(start: Boolean) {
        this.started = start
    }

}
