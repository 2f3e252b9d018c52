/*
 * Drives a Bluetooth LE session with one vehicle: it gets permissions, turns Bluetooth on, scans,
 * connects, and then reacts to each decoded reply packet by sending the next command or updating
 * the screen. The flow runs initBluetooth, then initBle, which scans and then connects to mac, and
 * then initListener, whose DataCallback parses every notification with the Base64-decoded key. It
 * switches on the packet's error type and command type. Most branches set viewModel.commandType
 * just before they send the next command. State that lives across replies, such as sessionBytes,
 * randomNumber, chunks, statusPending and tempToken, is kept as fields on the activity. Results
 * from the view model come back through LiveData observers that initListener attaches only once.
 */
package com.zenraren.veoride.d2c.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.bean.FirmwareType
import com.zenraren.veoride.d2c.bean.RegisterVehicleResp
import com.zenraren.veoride.d2c.home.settings.UpdateFragment
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.utils.getInt2
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putInt2
import com.zenraren.veoride.utils.putString2
import com.zenraren.veoride.d2c.entry.RegistrationErrorDialog
import com.zenraren.veoride.d2c.home.ConnectingFragment
import app.binding.MyVeoEntryBinding
import app.dialog.UpdateFailureDialog
import app.dialog.UnregisterFailureDialog
import dialog.ConfirmDialogFragment
import ble.client.BleManager
import app.command.CommandPacketBuilder
import command.PacketConfig
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.entity.ErrorType
import com.eltemex.d2clibrary.exception.BluetoothException
import ble.callback.BleScanCallback
import ble.callback.ConnectionCallback
import ble.callback.DataCallback
import ble.callback.MtuCallback
import ble.callback.NotifyCallback
import ble.operator.DataHandler
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

/**
 * Hosts ConnectingFragment in R.id.container until the connect sequence has finished, then
 * replaces it with MyVeoFragment.
 */
@SuppressLint("LogNotTimber")
class MyVeoActivity : BaseActivity2() {

    lateinit var binding: MyVeoEntryBinding
    /**
     * Holds the launch intent's extras and is passed on as arguments to both ConnectingFragment
     * and MyVeoFragment.
     */
    var extras: Bundle? = null
    var vehicleNumber: Long? = null
    /**
     * Used by registerVehicle both after a JWT_ILLEGAL or MAC_ERROR reply and from the
     * registration error dialog's retry.
     */
    private var license: String? = null
    /**
     * The vehicle's AES key as Base64 text, decoded with NO_WRAP for every received packet. Many
     * sends use key!!, so they need it set from the "data" extra.
     */
    var key: String? = null
    /**
     * The address the scan looks for and the address connect uses. It is saved as "my_veo_mac"
     * once registration is complete.
     */
    var mac: String? = null
    // The temporary token of a registration, for BIND; null for a registered vehicle
    var tempToken: String? = null
    val viewModel: MyVeoViewModel by viewModels()

    /**
     * Set in initBluetooth, which onCreate calls before anything reads it; onDestroy depends on
     * this having run.
     */
    lateinit var bluetoothAdapter: BluetoothAdapter

    val tag = MyVeoActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MyVeoEntryBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Each field is filled from the RegisterVehicleResp under "data". Without that extra they
        // all stay null.
        extras = intent.extras
        intent.extras?.getParcelable<RegisterVehicleResp>("data")?.let { response ->
            key = response.key
            mac = response.mac
            tempToken = response.token
            vehicleNumber = response.vehicleNumber
            license = response.license
        }

        // Each time this screen is created, the stored unregistered flag is reset to false.
        putBoolean2("my_veo_unregistered", false)

        // Kept in the fragment field so BLE callbacks can update its progress. The field is set to
        // null once MyVeoFragment has taken its place.
        fragment = ConnectingFragment().also { it.arguments = extras }
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment!!, ConnectingFragment::class.java.simpleName)
            .commit()

        initBluetooth()
        // Vehicles are requested through the view model at once, in parallel with the Bluetooth
        // setup.
        viewModel.getPrivateVehicles(token)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The manager is only stopped when the adapter is on; with Bluetooth off, onDestroy does
        // nothing more.
        if (bluetoothAdapter.isEnabled) {
            BleManager.getInstance().stopOperator()
        }
    }

    /**
     * A new intent restarts the whole permission, enable and scan chain. The intent's extras are
     * not read again, so key, mac and tempToken keep their values.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initBluetooth()
    }

    /**
     * While the connecting fragment is visible, the default back handling runs. Otherwise back is
     * routed through MyVeoFragment's child stack. If no MyVeoFragment is found, back does nothing.
     */
    override fun onBackPressed() {
        val f = fragment
        if (f != null && f.isVisible) {
            super.onBackPressed()
            return
        }
        val myVeoFragment =
            supportFragmentManager.findFragmentByTag(MyVeoFragment::class.java.simpleName)
        if (myVeoFragment != null) {
            // An UpdateFragment on the child stack with no settings fragment is popped first.
            // After that, more than two child fragments also means a pop. Only when neither holds
            // does MyVeoFragment.handleBack take over.
            if (myVeoFragment.childFragmentManager.findFragmentByTag(MyVeoSettingsFragment::class.java.simpleName) == null
                && myVeoFragment.childFragmentManager.findFragmentByTag(UpdateFragment::class.java.simpleName) != null
            ) {
                myVeoFragment.childFragmentManager.popBackStack()
            } else if (myVeoFragment.childFragmentManager.fragments.size > 2) {
                myVeoFragment.childFragmentManager.popBackStack()
            } else {
                (myVeoFragment as MyVeoFragment).handleBack()
            }
        }
    }

    fun initBluetooth() {
        bluetoothAdapter = (getSystemService(BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // True when either the scan or the connect permission is missing.
        val needRequestBlePermission =
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.BLUETOOTH_SCAN
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                this, Manifest.permission.BLUETOOTH_CONNECT
            ) != PackageManager.PERMISSION_GRANTED
        // The request is made only on Android S and later. On older versions, a missing permission
        // skips straight to the enable check.
        if (needRequestBlePermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                )
            )
        } else {
            if (!bluetoothAdapter.isEnabled) {
                enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            } else {
                initBle()
            }
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity is started,
     * which the result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onPermissionsResult(it)
        }

    /**
     * A result is treated as granted when no entry is false, so an empty map also counts as
     * granted. On a grant, the app context and a retry count of 10000 are given to BleManager
     * before initBle can run.
     */
    private fun onPermissionsResult(result: Map<String, Boolean>) {
        if (!result.containsValue(false)) {
            BleManager.setAppContext(VeorideApplication.getAppContext())
            BleManager.getInstance().withRetryCount(10000)
        }

        // If Bluetooth is still off, the enable request takes over and returns here. initBle then
        // runs from onEnableBluetoothResult.
        if (!result.containsValue(false)) {
            if (!bluetoothAdapter.isEnabled) {
                val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                enableBluetoothLauncher.launch(enableBtIntent)
                return
            }
        }

        if (!result.containsValue(false)) {
            initBle()
        } else {
            ToastUtils.showShortToast("Permission denied")
        }
    }

    /**
     * The result arrives in onEnableBluetoothResult. Only RESULT_OK continues to initBle; any
     * other result only shows a toast.
     */
    private val enableBluetoothLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onEnableBluetoothResult
    )

    private fun onEnableBluetoothResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            initBle()
        } else {
            ToastUtils.showShortToast("Bluetooth not enabled")
        }
    }

    /**
     * Builds the BLE options with notifications on and an MTU of 247, scans for 10000 ms and then
     * registers the data listener. Every call makes a new scan and a new listener registration.
     */
    private fun initBle() {
        val bleConfig = BleManager.Options()
        bleConfig.setServiceUuid("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
            .setDeviceName("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
            .setDeviceAddress("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
            .setNotifyEnabled(true)
            .setMtu(247, object : MtuCallback {
                override fun onMtuFailure(realMtuSize: Int, e: BluetoothException?) {
                    Log.e(tag, "realMtuSize:$realMtuSize ; exception:$e")
                }

                override fun onMtuChanged(mtu: Int) {
                    Log.e(tag, "onMtuChanged:$mtu")
                }
            })
        // The manager's scanner, connector and data handler are made here, on the adapter that is on.
        BleManager.getInstance().initialize().setConfig(bleConfig)
        BleManager.getInstance().scan(10000, object : BleScanCallback {
            override fun onScanStarted() {}

            // When a device whose address equals mac appears in the list, the operator is stopped.
            // The connection itself is made in onScanFinished.
            override fun onScanning(devices: List<BluetoothDevice?>?, device: BluetoothDevice?) {
                if (!devices.isNullOrEmpty()) {
                    // 找到目标设备后停止扫描
                    val target = devices.firstOrNull { it?.address == mac }
                    if (target != null) {
                        BleManager.getInstance().stopOperator()
                    }
                }
            }

            // Connect always goes to mac once the scan ends, whether or not the target was seen.
            override fun onScanFinished(devices: List<BluetoothDevice?>?) {
                Log.e(tag, "onScanFinished")
                BleManager.getInstance().connect(
                    mac,
                    createConnectCallback(),
                    notifyCallback()
                )
            }

            // After a scan error, the operator is stopped and the retry is handed to
            // BleRetryOnError in lifecycleScope.
            override fun onError(errorCode: Int, msg: String) {
                Log.e(tag, "error = $errorCode ; $msg")
                BleManager.getInstance().stopOperator()
                lifecycleScope.launch { BleRetryOnError(this@MyVeoActivity).run() }
            }
        })

        initListener()
    }

    /**
     * 设置连接回调
     */
    fun createConnectCallback(): ConnectionCallback {
        // Connection stages move the connecting screen's progress: 30 while connecting and 60 once
        // connected. The first argument is true only while a registration token is pending.
        return object : ConnectionCallback {
            override fun onDisConnected() {
                Log.e(tag, "onDisConnected")
                BleManager.getInstance().stopOperator()
                lifecycleScope.launch { ReconnectOnDisconnect(this@MyVeoActivity).run() }
            }

            override fun onConnected(handler: DataHandler?) {
                Log.e(tag, "onConnected")
                runOnUiThread {
                    fragment?.updateProgress(tempToken != null, 60)
                }
            }

            override fun onDisConnecting() {
                Log.e(tag, "onDisConnecting...")
            }

            override fun onConnecting() {
                Log.e(tag, "onConnecting...")
                runOnUiThread {
                    fragment?.updateProgress(tempToken != null, 30)
                }
            }

            /**
             * Error code 3 also sets the progress to -1. Every error, code 3 or not, then hands
             * off to ReconnectOnError.
             */
            override fun onError(errorCode: Int, msg: String) {
                Log.e(tag, "onError: $msg")
                if (errorCode == 3) fragment?.updateProgress(tempToken != null, -1)
                lifecycleScope.launch { ReconnectOnError(this@MyVeoActivity).run() }
            }
        }
    }

    /**
     * A notify failure starts ReconnectTask. A notify success sets notifySuccess to true and
     * starts NotifySuccessTask, which is where the command exchange begins.
     */
    fun notifyCallback(): NotifyCallback {
        return object : NotifyCallback {
            override fun onNotifyFailure(e: BluetoothException?) {
                lifecycleScope.launch { ReconnectTask(this@MyVeoActivity).run() }
                Log.e(tag, "onNotifyFailure")
            }

            override fun onNotifySuccess() {
                viewModel.notifySuccess.postValue(true)
                Log.e(tag, "onNotifySuccess")
                lifecycleScope.launch { NotifySuccessTask(this@MyVeoActivity).run() }
            }
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte reads. Any exception is printed and gives
     * null.
     */
    private fun readFileBytes(file: File): ByteArray? {
        return try {
            val inputStream = FileInputStream(file)
            val outputStream = ByteArrayOutputStream(1024)
            val buffer = ByteArray(1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            inputStream.close()
            val content = outputStream.toByteArray()
            outputStream.close()
            content
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Streams the file through MD5 in 1024-byte blocks. It gives null for a null file, a path that
     * is not a regular file, or any exception.
     */
    private fun computeFileMd5(file: File?): ByteArray? {
        if (file != null && file.isFile) {
            val buffer = ByteArray(1024)
            try {
                val md5 = MessageDigest.getInstance("MD5")
                val fis = FileInputStream(file)
                var read: Int
                while (fis.read(buffer, 0, buffer.size).also { read = it } != -1) {
                    md5.update(buffer, 0, read)
                }
                fis.close()
                val md5Bytes = md5.digest()
                // The digest is returned as its raw 16 bytes.
                return md5Bytes
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Registers the packet handler on each call. Only the LiveData observers below are guarded by
     * listenersAdded.
     */
    private fun initListener() {
        BleManager.getInstance().registerCallback(object : DataCallback {
            override fun onReceived(stream: DataInputStream?, data: ByteArray?) {
                // Every received notification counts as activity, even one that fails to parse.
                lastTimestamp = System.currentTimeMillis()
                // When data is null, or parse yields no packet, the when below falls through to
                // the final else, which shows the "reenter" toast.
                val packet = data?.let {
                    CommandPacketBuilder.instance.parse(
                        it,
                        Base64.decode(key, Base64.NO_WRAP),
                        PacketConfig.instance.cipherParams()
                    )
                }
                when (packet?.errorType) {
                    ErrorType.SUCCESS -> {
                        when (packet.commandType) {
                            // Update and upgrade replies are passed to suspend handlers in
                            // lifecycleScope.
                            CommandType.REQUEST_UPDATE -> {
                                lifecycleScope.launch { onUpdateRequestReply() }
                            }

                            CommandType.UPGRADE_BY_SERVER -> {
                                lifecycleScope.launch { onUpgradeByServerReply() }
                            }

                            // A successful reboot reply starts ReconnectLoop.
                            CommandType.REBOOT -> {
                                lifecycleScope.launch { ReconnectLoop(this@MyVeoActivity).run() }
                            }

                            // A battery reply has two roles. During connecting it completes the
                            // progress and swaps in MyVeoFragment. After that, it gates a firmware
                            // upgrade when a firmware type is selected; with none selected, only
                            // the level is stored and posted.
                            CommandType.BATTERY -> {
                                // The byte is read as unsigned, so a raw -56 becomes 200. A
                                // missing value gives -1.
                                val battery = packet.battery?.toInt()?.and(0xff) ?: -1
                                putInt2("my_veo_battery", battery)

                                viewModel.battery.postValue(battery)
                                // The remove of the old ConnectingFragment goes in the same
                                // transaction as the replace. The field is then set to null, so
                                // later battery replies take the upgrade path.
                                if (fragment?.isAdded == true) {
                                    runOnUiThread {
                                        fragment?.updateProgress(tempToken != null, 100)
                                    }
                                    supportFragmentManager.beginTransaction()
                                        .replace(
                                            R.id.container,
                                            MyVeoFragment().also { it.arguments = extras },
                                            MyVeoFragment::class.java.simpleName
                                        )
                                        .remove(fragment!!)
                                        .commit()
                                    fragment = null
                                } else if (viewModel.firmwareFile.value == null) {
                                } else {
                                    // At 15 or below, a confirmation dialog is shown with
                                    // ClearCallback and no upgrade is sent. The upgrade is sent
                                    // only at 16 or more.
                                    if (battery <= 15) {
                                        val confirmDialog = ConfirmDialogFragment(ClearCallback(this@MyVeoActivity))
                                        confirmDialog.show(
                                            supportFragmentManager,
                                            ConfirmDialogFragment::class.java.name
                                        )
                                    } else {
                                        // Maps the selected firmware type to a letter. That letter
                                        // is compared with the third character of each version
                                        // string; for example, CONTROLLER matches a version whose
                                        // third character is 'c'.
                                        val commandCode = when (viewModel.firmwareFile.value) {
                                            FirmwareType.IOT -> 'i'.code
                                            FirmwareType.CONTROLLER -> 'c'.code
                                            FirmwareType.MCU -> 'm'.code
                                            else -> 'i'.code
                                        }
                                        val firmwareUrl =
                                            viewModel.firmwareVersions.value?.firstOrNull {
                                                it?.version?.let {
                                                    it[2].code == commandCode
                                                } == true
                                            }?.url
                                        // Everything from the first "?" onward is cut off. If no
                                        // version matches, urlData is null and the text "null"
                                        // goes into the payload.
                                        val urlData =
                                            firmwareUrl?.substringBefore("?")
                                        // The mode byte is 0 for IOT, 1 for CONTROLLER and 3 for
                                        // MCU. It is sent as a separate argument and also written
                                        // into the text payload.
                                        val upgradeMode =
                                            when (viewModel.firmwareFile.value) {
                                                FirmwareType.IOT -> 0.toByte()
                                                FirmwareType.CONTROLLER -> 1.toByte()
                                                FirmwareType.MCU -> 3.toByte()
                                                else -> 0.toByte()
                                            }
                                        // Builds text such as "setUpgrade=<current
                                        // millis>,0,1,<url>" for a controller upgrade, and sends
                                        // it as UTF-8 bytes.
                                        val dataBytes =
                                            "setUpgrade=" + System.currentTimeMillis() + ",0," + upgradeMode + "," + urlData
                                        viewModel.commandType = CommandType.UPGRADE_BY_SERVER
                                        BleManager.getInstance().sendUrl(
                                            getBleByte(), sessionBytes!!,
                                            upgradeMode,
                                            dataBytes.toByteArray(Charset.forName("UTF-8")),
                                            null
                                        )
                                    }
                                }
                            }

                            // The versions carried by the packet are posted to lastError. Then the
                            // stored battery level decides whether a battery request is still
                            // needed.
                            CommandType.VERSION -> {
                                lastTimestamp = System.currentTimeMillis()
                                viewModel.lastError.postValue(packet.versions)

                                // -1 means no level has been stored yet. In that case a battery
                                // request goes out, and the BATTERY branch finishes the fragment
                                // swap.
                                val battery = getInt2("my_veo_battery", -1)
                                if (battery < 0) {
                                    viewModel.commandType = CommandType.BATTERY
                                    BleManager.getInstance().sendKeyCommand(
                                        getBleByte(), sessionBytes!!,
                                        key!!,
                                        EmptyCallbackB()
                                    )
                                } else if (fragment?.isAdded == true) {
                                    runOnUiThread {
                                        supportFragmentManager.beginTransaction()
                                            .replace(
                                                R.id.container,
                                                MyVeoFragment().also { it.arguments = extras },
                                                MyVeoFragment::class.java.simpleName
                                            )
                                            .remove(fragment!!)
                                            .commit()
                                        fragment = null
                                    }
                                }
                            }

                            // The lock status is posted, and the connecting progress goes to 90 if
                            // that screen is still held.
                            CommandType.GET_STATUS -> {
                                packet.lockStatus?.let {
                                    viewModel.status.postValue(it)
                                }
                                if (fragment != null) {
                                    runOnUiThread {
                                        fragment?.updateProgress(tempToken != null, 90)
                                    }
                                }
                                // statusPending is true only after a lock or unlock reply. Then
                                // the status is simply refreshed, with no bind, version request or
                                // fragment replacement.
                                if (!statusPending) {
                                    lastTimestamp = System.currentTimeMillis()
                                    viewModel.commandType = CommandType.VERSION
                                    BleManager.getInstance().sendBind(
                                        getBleByte(), sessionBytes!!, key!!, null
                                    )
                                    lifecycleScope.launch { ReplaceWithMyVeoFragmentTask(this@MyVeoActivity).run() }
                                }
                            }

                            // Replies to a chunk carry its index. Sending goes on with the next
                            // index until it reaches chunks.size. For example, with 3 chunks,
                            // replies 1 and 2 send chunks 2 and 3, and reply 3 finishes the
                            // transfer.
                            CommandType.TRANSFER_FILE -> {
                                // A reply with no index is treated as index 1.
                                val index = packet.index ?: 1
                                if (index < chunks.size) {
                                    transferFile(index + 1)
                                } else {
                                    transferDone = true
                                    BleManager.getInstance().stopOperator()
                                    chunks.clear()
                                    lifecycleScope.launch { onFileTransferred() }
                                }
                            }

                            // Stores the new random number and battery level, and saves whether
                            // the vehicle is now locked. Then it asks for the latest status.
                            CommandType.LOCK, CommandType.UNLOCK -> {
                                randomNumber = packet.randomNumber
                                val battery =
                                    packet.battery?.toInt()?.and(0xff)
                                        ?: -1
                                putInt2("my_veo_battery", battery)
                                viewModel.battery.postValue(battery)
                                putBoolean2(
                                    "my_veo_is_locked",
                                    packet.commandType == CommandType.LOCK
                                )
                                // 获取车辆最新状态
                                statusPending = true
                                // statusPending, set just above, makes the next GET_STATUS reply
                                // skip the bind step.
                                viewModel.commandType = CommandType.GET_STATUS
                                BleManager.getInstance().sendUnbind(
                                    getBleByte(), sessionBytes!!,
                                    key!!,
                                    null
                                )
                            }

                            CommandType.UNBIND -> {
                                lifecycleScope.launch { onUnbindReply() }
                            }

                            CommandType.REQUEST_JWT -> {
                                lifecycleScope.launch { onJwtReply(packet) }
                            }

                            // Registration handshake reply. Clearing tempToken makes later
                            // progress calls report a registered vehicle. The packet content is
                            // sent to the server as text in the default charset to complete
                            // registration.
                            CommandType.BIND -> {
                                tempToken = null
                                // The payload becomes the session bytes that every later command
                                // needs.
                                sessionBytes = packet.payload
                                randomNumber = packet.randomNumber
                                runOnUiThread {
                                    fragment?.updateProgress(true, 60)
                                    viewModel.registerVehicleComplete(
                                        token,
                                        String(packet.content!!, Charset.defaultCharset())
                                    )
                                }
                            }

                            // The random number is stored before onRandomNumberReply runs, so a
                            // lock or unlock sent from there takes the branch that uses it.
                            CommandType.GET_RANDOM_NUMBER -> {
                                randomNumber = packet.randomNumber
                                lifecycleScope.launch { onRandomNumberReply() }
                            }

                            // A token reply clears statusPending and stores the new session bytes.
                            // ReceivedHandler then continues the sequence.
                            CommandType.GET_TOKEN -> {
                                statusPending = false
                                sessionBytes = packet.payload
                                lifecycleScope.launch { ReceivedHandler(this@MyVeoActivity).handle() }
                            }

                            else -> {}
                        }
                    }

                    // On a token error, the AES key is sent again without session bytes, and
                    // loading is turned off.
                    ErrorType.TOKEN_ERROR -> {
                        runOnUiThread {
                            BleManager.getInstance().sendAesKeyOnly(getBleByte(), key!!)
                            viewModel.loading.value = false
                        }
                    }

                    // On a random number error, the password command is sent again with the
                    // current session.
                    ErrorType.RANDOM_NUMBER_ERROR -> {
                        runOnUiThread {
                            BleManager.getInstance()
                                .sendPassword(getBleByte(), sessionBytes!!, key!!)
                            viewModel.loading.value = false
                        }
                    }

                    ErrorType.TIME_ERROR -> {
                        runOnUiThread {
                            viewModel.loading.value = false
                            ToastUtils.showShortToast("System time error,please retry")
                        }
                    }

                    // The vehicle is registered again with the server, but only when a license
                    // came with the launch data.
                    ErrorType.JWT_ILLEGAL, ErrorType.MAC_ERROR -> {
                        license?.let { viewModel.registerVehicle(token, it) }
                    }

                    // These errors only matter for the three update commands: they clear the
                    // selected firmware and show the failure dialog with the help callback. Other
                    // commands ignore them.
                    ErrorType.MD5_ERROR, ErrorType.FILE_SIZE_ERROR, ErrorType.UNABLE_UPDATE -> {
                        when (packet.commandType) {
                            CommandType.UPGRADE_BY_SERVER,
                            CommandType.REQUEST_UPDATE,
                            CommandType.TRANSFER_FILE -> {
                                viewModel.firmwareFile.postValue(null)
                                UpdateFailureDialog(OpenHelpCallback(this@MyVeoActivity)).show(supportFragmentManager, UpdateFailureDialog::class.java.simpleName)
                            }

                            else -> {}
                        }
                    }

                    // The chunk at the index the vehicle reports is sent again. Without an index,
                    // nothing is sent.
                    ErrorType.CHUNK_INDEX_ERROR -> {
                        val index = packet.index
                        if (index != null) {
                            Log.e(tag, "error index = $index")
                            transferFile(index)
                        }
                    }

                    // When the vehicle reports it is offline, the firmware is downloaded by the
                    // app instead. It uses the same letter matching on the version's third
                    // character as the upgrade path.
                    ErrorType.OFFLINE -> {
                        val commandCode = when (viewModel.firmwareFile.value) {
                            FirmwareType.IOT -> 'i'.code
                            FirmwareType.CONTROLLER -> 'c'.code
                            FirmwareType.MCU -> 'm'.code
                            else -> 'i'.code
                        }
                        val url = viewModel.firmwareVersions.value?.firstOrNull {
                            it?.version?.let { v -> v[2].code == commandCode } == true
                        }?.url
                        url?.let { viewModel.downloadFirmware(it) }
                    }

                    // A timeout during a server upgrade or a file transfer clears the selected
                    // firmware and shows the failure dialog.
                    ErrorType.TIME_OUT -> {
                        when (packet.commandType) {
                            CommandType.UPGRADE_BY_SERVER,
                            CommandType.TRANSFER_FILE -> {
                                viewModel.firmwareFile.postValue(null)
                                UpdateFailureDialog(OpenMavenoidCallback(this@MyVeoActivity)).show(supportFragmentManager, UpdateFailureDialog::class.java.simpleName)
                            }

                            else -> {}
                        }
                    }

                    else -> {
                        runOnUiThread {
                            viewModel.loading.value = false
                            ToastUtils.showShortToast("Something unexpected happened,please reenter my veo")
                        }
                    }
                }
            }
        })

        // Because initBle can run again through onNewIntent, this stops the observers from being
        // attached more than once.
        if (listenersAdded) return
        listenersAdded = true
        // Code 0 with data starts RegisterKeysTask, and 7002 shows the dialog in its success form.
        // Any other code uses up one retry.
        viewModel.registerVehicleResult.observe(this) { data ->
            if (data != null) {
                if (data.code == 0 && data.data != null) {
                    lifecycleScope.launch { RegisterKeysTask(this@MyVeoActivity, data).run() }
                } else if (data.code == 7002) {
                    showBottomDialog(true)
                } else {
                    // Starting from 3, the third failed result brings this to 0. After that, the
                    // dialog's first flag, retryCount > 0, is false.
                    retryCount--
                    showBottomDialog(false)
                }
            }
        }
        // On a confirmed registration, the key and mac are saved, the success event is posted, and
        // BatteryInfoRequestTask starts.
        viewModel.registerCompleteResult.observe(this) { data ->
            if (data != null) {
                if (data.code == 0 && data.data == true) {
                    viewModel.getPrivateVehicles(token)
                    viewModel.loading.value = false
                    putString2("iot_aes_key", key)
                    putString2("my_veo_mac", mac)
                    EventBus.getDefault().post(Event("event_register_my_veo_success"))
                    lifecycleScope.launch { BatteryInfoRequestTask(this@MyVeoActivity).run() }
                }
            }
        }

        // A true result sends the AES key with SendingCallback. Any other result shows the failure
        // dialog, which is given retryCount > 0.
        viewModel.unregisterResult.observe(this) { response ->
            if (response != null) {
                if (response.data == true) {
                    BleManager.getInstance()
                        .sendAesKey(
                            getBleByte(), sessionBytes!!,
                            key!!,
                            SendingCallback(this@MyVeoActivity)
                        )
                } else {
                    val dialog = UnregisterFailureDialog(retryCount > 0, ConnectFailureRetryCallback(this@MyVeoActivity))
                    dialog.show(
                        supportFragmentManager,
                        UnregisterFailureDialog::class.java.name
                    )
                }
            }
        }

        // Choosing a firmware type starts an update by asking for the battery level; the BATTERY
        // branch then decides whether to upgrade. The screen stays on until the firmware type is
        // cleared again.
        viewModel.firmwareFile.observe(this) {
            if (it != null) {
                sendBatteryCommand()
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        // Any error message stops the update: the selected firmware is cleared and the failure
        // dialog is shown.
        viewModel.errorMessage.observe(this) {
            if (it != null) {
                viewModel.firmwareFile.postValue(null)
                UpdateFailureDialog(OpenMavenoidCallback(this@MyVeoActivity)).show(supportFragmentManager, UpdateFailureDialog::class.java.simpleName)
            }
        }

        // Writes the downloaded body to a zip in cacheDir, reads it back, splits it into chunks
        // and sends the file's type, length and MD5 to the vehicle. The file name comes from the
        // selected firmware type's name.
        viewModel.downloadedFirmware.observe(this) { body ->
            if (body != null) {
                val file = File(cacheDir, viewModel.firmwareFile.value?.name + ".zip")
                // Old chunks are cleared before the file is written, so a failed download leaves
                // the list empty.
                chunks.clear()
                var inputStream: InputStream? = null
                try {
                    inputStream = body.byteStream()
                    if (file.exists()) {
                        file.delete()
                    }
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(200)
                        var read: Int
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                        outputStream.flush()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    viewModel.errorMessage.postValue("Down Failed, Please retry later")
                    return@observe
                } finally {
                    inputStream?.close()
                }
                // If reading fails, this becomes an empty array, which still produces one empty
                // chunk.
                val bytes = readFileBytes(
                    File(cacheDir, viewModel.firmwareFile.value?.name + ".zip")
                ) ?: ByteArray(0)
                // 按200字节分片
                val count = bytes.size / 200
                // Creates size/200 + 1 chunks; for example, 450 bytes give 200, 200 and 50. When
                // the size is an exact multiple, such as 400, the last chunk is empty.
                for (index in 0..count) {
                    val chunk = if (index < bytes.size / 200) {
                        bytes.copyOfRange(index * 200, (index + 1) * 200)
                    } else {
                        bytes.copyOfRange(index * 200, bytes.size)
                    }
                    chunks.add(chunk)
                }
                // Only the type, length and digest are sent here. Chunks are sent later through
                // transferFile, driven by TRANSFER_FILE replies.
                BleManager.getInstance().sendMd5(
                    getBleByte(),
                    viewModel.firmwareFile.value!!.type,
                    file.length(),
                    computeFileMd5(file) ?: ByteArray(0)
                )
            }
        }
    }

    /**
     * Set by GET_RANDOM_NUMBER, BIND, LOCK and UNLOCK replies. While it is null, lock and unlock
     * first ask the vehicle for one.
     */
    var randomNumber: Byte? = null

    /**
     * Comes from the payload of a BIND or GET_TOKEN reply. The command senders use it as
     * sessionBytes!!, so they need one of those replies first.
     */
    var sessionBytes: ByteArray? = null

    /**
     * Filled by the firmware download observer. It is cleared when a transfer completes and before
     * each new download.
     */
    val chunks = ArrayList<ByteArray>()

    /**
     * Set to true once the last chunk has been acknowledged.
     */
    var transferDone = false

    /**
     * Counts down on failed registration results. Both failure dialogs are offered a retry only
     * while it is above 0.
     */
    var retryCount = 3

    /**
     * Each chunk send runs as a TransferFileTask in lifecycleScope, started both by an
     * acknowledgement and by a chunk index error.
     */
    fun transferFile(index: Int) {
        lifecycleScope.launch { TransferFileTask(index, this@MyVeoActivity).run() }
    }

    /**
     * True from a lock or unlock reply until the next GET_TOKEN reply.
     */
    private var statusPending = false

    private var listenersAdded = false

    /**
     * Updated on every received packet, and again in the VERSION branch and before a bind.
     */
    var lastTimestamp = 0L

    /**
     * Not null only while ConnectingFragment is the screen shown. Replies use this to tell the
     * connect phase from later traffic.
     */
    var fragment: ConnectingFragment? = null

    /**
     * The same fixed byte is passed as the first argument of every BleManager send in this class.
     */
    fun getBleByte(): Byte {
        return 94
    }

    /**
     * Turns loading off and shows the registration dialog. A true choice registers again with
     * license!!; a false choice opens MavenoidActivity.
     */
    private fun showBottomDialog(isSuccess: Boolean) {
        viewModel.loading.value = false
        val entryDialog = RegistrationErrorDialog(retryCount > 0, isSuccess) {
            if (it) {
                viewModel.registerVehicle(token, license!!)
            } else {
                startActivity(Intent(this, MavenoidActivity::class.java))
            }
        }
        entryDialog.show(supportFragmentManager, RegistrationErrorDialog::class.java.name)
    }

    /**
     * The reply is handled in the BATTERY branch of the packet listener.
     */
    fun sendBatteryCommand() {
        viewModel.commandType = CommandType.BATTERY
        BleManager.getInstance().sendKeyCommand(
            getBleByte(), sessionBytes!!,
            key!!
        )
    }

    /**
     * The reply goes to onJwtReply through the REQUEST_JWT branch.
     */
    fun sendRequestJwtCommand() {
        viewModel.commandType = CommandType.REQUEST_JWT
        BleManager.getInstance().sendAuthToken(
            getBleByte(), sessionBytes!!,
            key!!,
            EmptyCallbackC()
        )
    }

    /**
     * If no random number is known yet, one is requested first; otherwise the unlock goes out with
     * the stored number. Either way, commandIdle is set to true, while sendLockCommand sets it to
     * false.
     */
    fun sendUnlockCommand() {
        commandIdle = true
        if (randomNumber == null) {
            viewModel.commandType = CommandType.GET_RANDOM_NUMBER
            BleManager.getInstance().sendPassword(
                getBleByte(), sessionBytes!!, key!!,
                EmptyCallbackD()
            )
        } else {
            viewModel.commandType = CommandType.UNLOCK
            BleManager.getInstance().sendTokenWithCode(
                getBleByte(), sessionBytes!!,
                randomNumber!!,
                key!!,
                EmptyCallbackF()
            )
        }
    }

    /**
     * A successful reply starts ReconnectLoop.
     */
    fun sendRebootCommand() {
        viewModel.commandType = CommandType.REBOOT
        BleManager.getInstance().sendTokenOnly(
            getBleByte(), sessionBytes!!, key!!,
            EmptyCallbackG()
        )
    }

    /**
     * Works like sendUnlockCommand, but sends the lock command and sets commandIdle to false.
     */
    fun sendLockCommand() {
        commandIdle = false
        if (randomNumber == null) {
            viewModel.commandType = CommandType.GET_RANDOM_NUMBER
            BleManager.getInstance().sendPassword(
                getBleByte(), sessionBytes!!, key!!,
                EmptyCallbackH()
            )
        } else {
            viewModel.commandType = CommandType.LOCK
            BleManager.getInstance().sendTokenCodeB(
                getBleByte(), sessionBytes!!,
                randomNumber!!,
                key!!,
                EmptyCallbackB()
            )
        }
    }

    /**
     * True after an unlock request and false after a lock request.
     */
    var commandIdle = true

}
