/*
 * Stand-in for the owner's scooter (a device, not rebuilt): its GATT service and a lock that
 * answers the app's packets as the app's protocol code reads them (token, random number, bind,
 * unbind, JWT, lock and unlock, status, battery, versions, reboot, firmware request and file
 * transfer, after which it installs the image received; it has no network, so an upgrade by server
 * is answered OFFLINE), saying in the log what it does. Meant to sit behind
 * Robolectric's Bluetooth shadows: attach() wraps the app's GATT callback so that each written
 * packet is answered on the notify characteristic.
 */
package scooter

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.util.Base64
import app.command.CommandPacketBuilder
import checksum.Checksum
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.entity.ErrorType
import com.eltemex.d2clibrary.entity.LockStatus
import crypto.AesCipher
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Random
import java.util.UUID
import java.util.zip.ZipInputStream

class Scooter(private var key: ByteArray? = null) {

    var battery: Int = 80
    var lockStatus = LockStatus.LOCKED
    val versions = byteArrayOf(1, 0, 2, 1, 0, 1, 1, 1, 0)
    var file: ByteArray? = null
        private set

    private val filler = CommandPacketBuilder.instance.getFiller()
    private val random = Random()
    private var token: ByteArray? = null
    private var randomNumber: Byte = 0
    private var jwt: ByteArray? = null
    private var fileSize = 0L
    private var fileMd5: ByteArray? = null
    private var nextIndex = 1
    private val received = java.io.ByteArrayOutputStream()
    private var restarting = false

    private val notify = BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ).apply {
        addDescriptor(BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
    }
    val service = BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        addCharacteristic(notify)
    }
    val notifyCharacteristic: BluetoothGattCharacteristic get() = notify

    /** Passes every event on to the app's callback and answers each written packet; a restart drops the link. */
    fun attach(app: BluetoothGattCallback): BluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(gatt, status, newState)
        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(gatt, mtu, status)
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(gatt, descriptor, status)

        @Suppress("DEPRECATION")
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            app.onCharacteristicWrite(gatt, characteristic, status)
            answer(characteristic.value)?.let {
                notify.value = it
                app.onCharacteristicChanged(gatt, notify)
            }
            if (restarting) {
                restarting = false
                app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
            }
        }
    }

    /** The reply to one packet, or null for a packet that it cannot read (it stays silent). */
    fun answer(request: ByteArray): ByteArray? {
        if (request.size < 3) return null
        val head = request[0]
        val body = request.copyOfRange(3, request.size)
        val packet = try {
            when (head) {
                0xEA.toByte() -> AesCipher.decrypt(Base64.decode(body, Base64.NO_WRAP), key!!, filler)
                0xEB.toByte() -> AesCipher.decrypt(body, filler, filler)
                0xEC.toByte() -> AesCipher.decrypt(body, key!!, filler)
                else -> return null
            }
        } catch (e: Exception) {
            return null
        }
        if (packet.size < 11) return null
        val content = packet.copyOfRange(0, packet.size - 2)
        if (!Checksum.calculate(content).contentEquals(packet.copyOfRange(packet.size - 2, packet.size))) return null
        val command = CommandType.values().firstOrNull { it.value == packet[4] } ?: return null
        fun reply(error: ErrorType, data: ByteArray = ByteArray(0)) = frame(head, packet, command, error, data)
        fun tokenAt(offset: Int) = token != null && content.size >= offset + 4 &&
            content.copyOfRange(offset, offset + 4).contentEquals(token)

        return when (command) {
            CommandType.GET_TOKEN -> reply(ErrorType.SUCCESS, newToken())
            CommandType.BIND -> {
                key = content.copyOfRange(content.size - 16, content.size)
                jwt = content.copyOfRange(9, content.size - 16)
                val session = newToken()
                reply(ErrorType.SUCCESS, session + newRandom() + jwt!!)
            }
            CommandType.LOCK, CommandType.UNLOCK -> when {
                !tokenAt(10) -> reply(ErrorType.TOKEN_ERROR)
                content[5] != randomNumber -> reply(ErrorType.RANDOM_NUMBER_ERROR)
                else -> {
                    lockStatus = if (command == CommandType.LOCK) LockStatus.LOCKED else LockStatus.UNLOCKED
                    log(if (command == CommandType.LOCK) "locked" else "unlocked")
                    reply(ErrorType.SUCCESS, byteArrayOf(newRandom(), battery.toByte()))
                }
            }
            CommandType.REQUEST_UPDATE -> {
                fileSize = BigInteger(1, content.copyOfRange(10, 14)).toLong()
                fileMd5 = content.copyOfRange(14, content.size)
                nextIndex = 1
                received.reset()
                reply(ErrorType.SUCCESS)
            }
            CommandType.TRANSFER_FILE -> {
                val index = BigInteger(1, content.copyOfRange(9, 11)).toInt()
                if (index != nextIndex) return reply(ErrorType.CHUNK_INDEX_ERROR, short(nextIndex))
                received.write(content, 11, content.size - 11)
                nextIndex++
                if (received.size() >= fileSize) {
                    val bytes = received.toByteArray()
                    val md5 = MessageDigest.getInstance("MD5").digest(bytes)
                    if (BigInteger(1, md5) != BigInteger(1, fileMd5 ?: ByteArray(0))) return reply(ErrorType.MD5_ERROR)
                    file = bytes
                    install(bytes)
                }
                reply(ErrorType.SUCCESS, short(index))
            }
            else -> if (!tokenAt(9)) reply(ErrorType.TOKEN_ERROR) else when (command) {
                CommandType.GET_RANDOM_NUMBER -> reply(ErrorType.SUCCESS, byteArrayOf(newRandom()))
                CommandType.BATTERY -> reply(ErrorType.SUCCESS, byteArrayOf(battery.toByte()))
                CommandType.VERSION -> reply(ErrorType.SUCCESS, versions)
                CommandType.GET_STATUS -> reply(ErrorType.SUCCESS, byteArrayOf(lockStatus.value))
                CommandType.REQUEST_JWT -> reply(ErrorType.SUCCESS, jwt ?: ByteArray(0))
                CommandType.UNBIND -> reply(ErrorType.SUCCESS).also { jwt = null; key = null; token = null }
                CommandType.REBOOT -> reply(ErrorType.SUCCESS).also { restart() }
                else -> reply(ErrorType.OFFLINE)
            }
        }
    }

    /**
     * Installs a firmware file received whole: a zip whose image names the part and its version (v_i_1.2.3.bin is
     * IoT 1.2.3; 'm' the MCU, 'c' the controller, in that order in [versions]), reported from then on; then restarts.
     */
    private fun install(zip: ByteArray) {
        val name = ZipInputStream(zip.inputStream()).use { it.nextEntry?.name }
        val image = name?.let { Regex("v_([imc])_(\\d+)\\.(\\d+)\\.(\\d+)\\.bin").matchEntire(it) }
            ?: return log("received a file without a firmware image ($name)")
        val at = "imc".indexOf(image.groupValues[1]) * 3
        for (i in 0..2) versions[at + i] = image.groupValues[i + 2].toInt().toByte()
        log("received $name, installed it")
        restart()
    }

    private fun restart() {
        log("restarting")
        token = null
        restarting = true
    }

    /** Says what the scooter does, as the server's log does. */
    private fun log(what: String) = println("[scooter] $what")

    private fun newToken() = ByteArray(4).also { random.nextBytes(it); token = it }

    /** A new random number, never the one it replaces, so that a spent one is refused. */
    private fun newRandom(): Byte = (randomNumber + 1 + random.nextInt(255)).toByte().also { randomNumber = it }

    private fun short(value: Int) = byteArrayOf((value ushr 8).toByte(), value.toByte())

    // The reply packet: the request's two header bytes, its length, command, status, the time
    // in seconds least significant byte first, the data and the checksum; framed like the request.
    private fun frame(head: Byte, request: ByteArray, command: CommandType, error: ErrorType, data: ByteArray): ByteArray {
        val seconds = System.currentTimeMillis() / 1000
        val length = 12 + data.size
        val content = byteArrayOf(request[0], request[1], (length ushr 8).toByte(), length.toByte(), command.value, error.value) +
            ByteArray(4) { (seconds ushr (8 * it)).toByte() } + data
        val packet = content + Checksum.calculate(content)
        val encrypted = if (head == 0xEB.toByte()) AesCipher.encrypt(packet, filler, filler) else AesCipher.encrypt(packet, key!!, filler)
        val body = if (head == 0xEA.toByte()) Base64.encode(encrypted, Base64.NO_WRAP) else encrypted
        return byteArrayOf(head, (body.size ushr 8).toByte(), body.size.toByte()) + body
    }

    companion object {
        val SERVICE: UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        val WRITE: UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        val NOTIFY: UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")
        private val CLIENT_CONFIG: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
