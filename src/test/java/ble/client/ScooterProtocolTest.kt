/*
 * Checks the scooter command protocol end to end against a simulated Scooter: packets from
 * CommandPacketBuilder are answered by scooter and the replies are parsed back with the same key
 * and cipher parameters. One test goes through BleManager over a Robolectric GATT connection that
 * the scooter hooks into, and the others call scooter.answer directly. Each exchange opens with a
 * token request, and the token in that reply's payload goes into every later packet.
 */
package ble.client

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.util.Base64
import app.command.CommandPacketBuilder
import ble.callback.DataCallback
import ble.callback.NotifyCallback
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.entity.ErrorType
import com.eltemex.d2clibrary.entity.LockStatus
import com.eltemex.d2clibrary.exception.BluetoothException
import command.PacketConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import protocol.ParsedCommand
import scooter.Scooter
import java.io.DataInputStream
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScooterProtocolTest {

    private val flag: Byte = 94
    /**
     * The key as raw bytes goes to the Scooter and the parser, and the same 16 bytes in Base64 go
     * to the builder's methods, so both sides share one key.
     */
    private val keyBytes = ByteArray(16) { (it * 7).toByte() }
    private val key = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
    private val builder = CommandPacketBuilder.instance
    private val scooter = Scooter(keyBytes)

    /**
     * The !! fails the test at once where the scooter gave no answer; a reply that doesn't parse
     * comes back as null, as the rejection test expects.
     */
    private fun parse(reply: ByteArray?): ParsedCommand? =
        builder.parse(reply!!, keyBytes, PacketConfig.instance.cipherParams())

    @Test
    fun batteryRequestOverGattIsAnsweredAndParsed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        BleManager.setAppContext(app)
        val manager = BleManager.getInstance().initialize().withRetryCount(0)
        // The scooter's service, write and notify UUIDs go into the options as strings, with
        // notifications on, so that the manager finds the characteristics that scooter.service
        // holds.
        manager.setConfig(
            BleManager.Options().setServiceUuid(Scooter.SERVICE.toString()).setDeviceName(Scooter.WRITE.toString())
                .setDeviceAddress(Scooter.NOTIFY.toString()).setNotifyEnabled(true)
        )
        var gatt: BluetoothGatt? = null
        // Runs when the manager opens a GATT connection to MAC: the gatt callback is replaced by
        // what scooter.attach returns for it, the scooter's service becomes discoverable and its
        // notify characteristic may notify.
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor {
            val shadow = Shadow.extract<ShadowBluetoothGatt>(it)
            shadow.setGattCallback(scooter.attach(shadow.gattCallback))
            shadow.addDiscoverableService(scooter.service)
            shadow.allowCharacteristicNotification(scooter.notifyCharacteristic)
            gatt = it
        }
        // Every notification the manager delivers is parsed and kept in order, so the answer to
        // the latest send is always the last entry.
        val replies = ArrayList<ParsedCommand?>()
        manager.registerCallback(object : DataCallback {
            override fun onReceived(stream: DataInputStream?, data: ByteArray?) {
                replies.add(parse(data))
            }
        })
        var subscribed = false
        manager.connect(MAC, null, object : NotifyCallback {
            override fun onNotifyFailure(e: BluetoothException?) {}
            override fun onNotifySuccess() {
                subscribed = true
            }
        })
        // The connection happens only when the shadow is told; by the time this call returns, the
        // subscription has already succeeded, which is why subscribed can be checked on the next
        // line.
        Shadow.extract<ShadowBluetoothGatt>(gatt).notifyConnection(MAC)
        assertTrue(subscribed)

        manager.sendAesKeyOnly(flag, key)
        // The reply to the key-only packet carries the token in its payload, and the answer to
        // sendKeyCommand with that token is the battery reply checked below.
        val token = replies.last()!!.payload!!
        manager.sendKeyCommand(flag, token, key)
        val battery = replies.last()!!
        assertEquals(CommandType.BATTERY, battery.commandType)
        assertEquals(ErrorType.SUCCESS, battery.errorType)
        // The battery comes as a signed byte; masking with 0xff reads it as 0 to 255 before it is
        // compared with the scooter's value.
        assertEquals(scooter.battery, battery.battery!!.toInt() and 0xff)
    }

    @Test
    fun unlockCarriesTheRandomNumberOfTheLastReply() {
        // Order matters: the token comes first, the random number then comes from the reply to a
        // packet carrying that token, and unlock needs both.
        val token = parse(scooter.answer(builder.buildTokenPacket(flag, key)))!!.payload!!
        val random = parse(scooter.answer(builder.buildRandomNumberPacket(flag, token, key)))!!.randomNumber!!
        val unlock = parse(scooter.answer(builder.buildUnlockPacket(flag, token, random, key)))!!
        assertEquals(ErrorType.SUCCESS, unlock.errorType)
        // A status request after the unlock shows that it took effect on the scooter.
        assertEquals(LockStatus.UNLOCKED, parse(scooter.answer(builder.buildStatusPacket(flag, token, key)))!!.lockStatus)
        // The random number is spent: sending it again is refused.
        assertEquals(
            ErrorType.RANDOM_NUMBER_ERROR,
            parse(scooter.answer(builder.buildLockPacket(flag, token, random, key)))!!.errorType
        )
    }

    @Test
    fun damagedOrForeignRepliesAreRejected() {
        val token = parse(scooter.answer(builder.buildTokenPacket(flag, key)))!!.payload!!
        val reply = scooter.answer(builder.buildBatteryPacket(flag, token, key))!!
        // One byte in the middle of the reply is raised by one, and the parser must refuse it, as
        // it must refuse a reply one byte short and the intact reply read with another 16-byte
        // key.
        val damaged = reply.copyOf().also { it[it.size / 2] = (it[it.size / 2] + 1).toByte() }
        assertNull(parse(damaged))
        assertNull(parse(reply.copyOf(reply.size - 1)))
        assertNull(builder.parse(reply, ByteArray(16), PacketConfig.instance.cipherParams()))
    }

    @Test
    fun firmwareGoesOverInChunksInOrder() {
        // 450 bytes split as 200, 200 and 50 give three chunks with a shorter last one; the update
        // request carries the MD5 of the whole file and must be accepted before any chunk.
        val file = ByteArray(450) { it.toByte() }
        val md5 = MessageDigest.getInstance("MD5").digest(file)
        assertEquals(ErrorType.SUCCESS, parse(scooter.answer(builder.buildUpdateRequestPacket(flag, 0, file.size.toLong(), md5)))!!.errorType)
        val chunks = listOf(file.copyOfRange(0, 200), file.copyOfRange(200, 400), file.copyOfRange(400, 450))
        // Sending the second chunk first is refused with CHUNK_INDEX_ERROR and index 1, the chunk
        // the scooter still waits on.
        val outOfOrder = parse(scooter.answer(builder.buildFileTransferPacket(flag, 2, chunks[1])))!!
        assertEquals(ErrorType.CHUNK_INDEX_ERROR, outOfOrder.errorType)
        assertEquals(1, outOfOrder.index)
        // Chunk indexes start at 1, and each reply echoes the index it accepted; afterwards the
        // scooter must hold exactly the file's bytes.
        chunks.forEachIndexed { i, chunk ->
            assertEquals(i + 1, parse(scooter.answer(builder.buildFileTransferPacket(flag, i + 1, chunk)))!!.index)
        }
        assertArrayEquals(file, scooter.file)
    }

    companion object {
        private const val MAC = "AA:BB:CC:DD:EE:FF"
    }
}
