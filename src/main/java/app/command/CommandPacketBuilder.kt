/*
 * Builds the encrypted command frames sent to a device and decodes the device's replies. Each
 * build method lays out a packet in the same order: a type byte, a second byte, the packet length,
 * the command code, a little-endian timestamp and the command's data. It then appends
 * Checksum.calculate over those bytes, encrypts the result with AesCipher and prefixes a head byte
 * plus a two-byte big-endian length. Head 0xEA means the session key was used and the ciphertext
 * is Base64 encoded, head 0xEB means filler was used as the key, and head 0xEC means the session
 * key was used without Base64. parse undoes this framing, and filler is the IV in every build.
 */
package app.command

import android.util.Base64
import com.eltemex.d2clibrary.entity.CommandType
import com.eltemex.d2clibrary.entity.ErrorType
import com.eltemex.d2clibrary.entity.LockStatus
import crypto.AesCipher
import checksum.Checksum
import protocol.ParsedCommand
import java.util.Date

class CommandPacketBuilder private constructor() {

    companion object {
        /**
         * The single shared builder; the private constructor prevents any other instance.
         */
        val instance = CommandPacketBuilder()
        /**
         * Serves as the IV for every build, as the AES key for 0xEB frames, and as the key parse
         * uses for 0xEB replies.
         */
        private val filler = "REPLACE_WITH_KEY".toByteArray()
    }

    /**
     * Parses each hex digit as a nibble and computes high shl 4 plus low, then narrows to a signed
     * byte; "f0" gives 240, which becomes -16, and the caller's toByte restores 0xF0. A non-hex
     * digit throws NumberFormatException.
     */
    private fun hexPairToByte(hex: String): Int {
        val high = Integer.parseInt(hex.substring(0, 1), 16).toByte()
        val low = Integer.parseInt(hex.substring(1, 2), 16).toByte()
        return ((high.toInt() shl 4) + low.toInt()).toByte().toInt()
    }

    // Current epoch seconds as four bytes, least significant byte first.
    private fun timestampBytes(): ByteArray {
        // Reads the hex text in pairs from index 0 to 8, so the seconds value must print as
        // exactly eight hex digits; 0x12345678 yields the bytes 78 56 34 12.
        val hex = java.lang.Long.toHexString(Date().time / 1000)
        val b3 = hexPairToByte(hex.substring(0, 2))
        val b2 = hexPairToByte(hex.substring(2, 4))
        val b1 = hexPairToByte(hex.substring(4, 6))
        val b0 = hexPairToByte(hex.substring(6, 8))
        return byteArrayOf(b0.toByte(), b1.toByte(), b2.toByte(), b3.toByte())
    }

    /**
     * Writes the low 32 bits big-endian and drops any higher bits; 70000 (0x11170) gives 00 01 11
     * 70.
     */
    private fun longToBytes(value: Long): ByteArray {
        return byteArrayOf(
            (value shr 24 and 0xFF).toByte(),
            (value shr 16 and 0xFF).toByte(),
            (value shr 8 and 0xFF).toByte(),
            (value and 0xFF).toByte()
        )
    }

    /**
     * Writes the low 16 bits big-endian and drops any higher bits; 300 gives 01 2C.
     */
    private fun shortToBytes(value: Int): ByteArray {
        return byteArrayOf(
            (value ushr 8).toByte(),
            (value and 0xFF).toByte()
        )
    }

    /**
     * The length byte jwt.size + 27 counts 5 header bytes, 4 timestamp bytes, the decoded key and
     * 2 checksum bytes, so it is correct only when the key decodes to 16 bytes; a 100-byte jwt
     * gives 127. The key travels inside the payload, which is encrypted with filler and framed
     * under 0xEB.
     */
    fun buildBindPacket(type: Byte, jwt: ByteArray, key: ByteArray): ByteArray {
        val keyBytes = Base64.decode(key, Base64.NO_WRAP)
        val payloadLength = jwt.size + 27
        val payload = byteArrayOf(
            type, 2, 0,
            payloadLength.toByte(),
            CommandType.BIND.value
        ) + timestampBytes() + jwt + keyBytes
        // parse treats the last two bytes as this checksum and recomputes it over everything
        // before them.
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, filler, filler)
        // The length prefix counts the ciphertext bytes, so the receiver expects the total frame
        // size to be that length plus 3.
        return byteArrayOf(0xEB.toByte()) + shortToBytes(encrypted.size) + encrypted
    }

    /**
     * The fixed length 15 is 5 header bytes, 4 timestamp bytes, the token and 2 checksum bytes, so
     * it holds only for a four-byte token. The length prefix counts Base64 characters, not
     * ciphertext bytes.
     */
    fun buildBatteryPacket(type: Byte, token: ByteArray, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 18, 0, 15, CommandType.BATTERY.value) + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    /**
     * Returns the filler array itself, so writing into the result changes every later packet and
     * parse.
     */
    fun getFiller(): ByteArray {
        return filler
    }

    /**
     * Uses the same layout as the battery packet; only the command code differs.
     */
    fun buildRandomNumberPacket(type: Byte, token: ByteArray, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 18, 0, 15, CommandType.GET_RANDOM_NUMBER.value) + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    /**
     * Same layout; parse returns every data byte of the reply as versions.
     */
    fun buildVersionPacket(type: Byte, token: ByteArray, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 18, 0, 15, CommandType.VERSION.value) + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    /**
     * Same layout; parse maps the reply's first data byte to a LockStatus.
     */
    fun buildStatusPacket(type: Byte, token: ByteArray, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 18, 0, 15, CommandType.GET_STATUS.value) + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    /**
     * Carries no token, so the length is 5 + 4 + 2 = 11; parse copies the first four data bytes of
     * the reply as the payload.
     */
    fun buildTokenPacket(type: Byte, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 2, 0, 11, CommandType.GET_TOKEN.value) + timestampBytes()
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    /**
     * Adds subCmd right after the command code, so the length grows to 16 for a four-byte token;
     * unlock uses the same layout.
     */
    fun buildLockPacket(type: Byte, token: ByteArray, subCmd: Byte, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 50, 0, 16, CommandType.LOCK.value) + subCmd + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    fun buildRebootPacket(type: Byte, token: ByteArray, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 18, 0, 15, CommandType.REBOOT.value) + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    fun buildJwtRequestPacket(type: Byte, token: ByteArray, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 18, 0, 15, CommandType.REQUEST_JWT.value) + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    /**
     * The fixed length 32 is 5 + 4 timestamp + 1 subCmd + 4 size bytes + 16 md5 bytes + 2 checksum
     * bytes, so md5 must be 16 bytes.
     */
    fun buildUpdateRequestPacket(cmd: Byte, subCmd: Byte, fileSize: Long, md5: ByteArray): ByteArray {
        val payload = byteArrayOf(cmd, 2, 0, 32, CommandType.REQUEST_UPDATE.value) + timestampBytes() + subCmd + longToBytes(fileSize) + md5
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, filler, filler)
        return byteArrayOf(0xEB.toByte()) + shortToBytes(encrypted.size) + encrypted
    }

    /**
     * The two-byte length is data + 13, made of 5 header bytes, 4 timestamp bytes, 2 chunkSize
     * bytes and 2 checksum bytes; a 100-byte chunk gives 113, written as 00 71.
     */
    fun buildFileTransferPacket(cmd: Byte, chunkSize: Int, data: ByteArray): ByteArray {
        val timestamp = timestampBytes()
        val payloadLength = data.size + 13
        val payload = byteArrayOf(cmd, 2) + shortToBytes(payloadLength) + CommandType.TRANSFER_FILE.value + timestamp + shortToBytes(chunkSize) + data
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, filler, filler)
        return byteArrayOf(0xEB.toByte()) + shortToBytes(encrypted.size) + encrypted
    }

    /**
     * Mirrors buildLockPacket with the UNLOCK command code.
     */
    fun buildUnlockPacket(type: Byte, token: ByteArray, subCmd: Byte, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 50, 0, 16, CommandType.UNLOCK.value) + subCmd + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        val encoded = Base64.encode(encrypted, Base64.NO_WRAP)
        return byteArrayOf(0xEA.toByte()) + shortToBytes(encoded.size) + encoded
    }

    /**
     * Uses the 15-byte token layout but head 0xEC, with no Base64 step, so the prefix counts
     * ciphertext bytes.
     */
    fun buildUnbindPacket(type: Byte, token: ByteArray, aesKey: String): ByteArray {
        val key = Base64.decode(aesKey, Base64.NO_WRAP)
        val payload = byteArrayOf(type, 18, 0, 15, CommandType.UNBIND.value) + timestampBytes() + token
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, key, filler)
        return byteArrayOf(0xEC.toByte()) + shortToBytes(encrypted.size) + encrypted
    }

    /**
     * Places the token before subCmd and url; the length url + 16 is 5 + 4 + 4 token bytes + 1 +
     * 2, so a 40-byte url gives 56.
     */
    fun buildServerUpgradePacket(cmd: Byte, token: ByteArray, subCmd: Byte, url: ByteArray): ByteArray {
        val timestamp = timestampBytes()
        val payloadLength = url.size + 16
        val payload = byteArrayOf(cmd, 18) + shortToBytes(payloadLength) + CommandType.UPGRADE_BY_SERVER.value + timestamp + token + subCmd + url
        val packet = payload + Checksum.calculate(payload)
        val encrypted = AesCipher.encrypt(packet, filler, filler)
        return byteArrayOf(0xEB.toByte()) + shortToBytes(encrypted.size) + encrypted
    }

    /**
     * Reads a device reply framed like the packets above: head, two length bytes and the
     * encrypted packet (Base64 under 0xEA). The packet is the four header bytes, the command, the
     * status, the timestamp, the command's data and the checksum. Returns null for a reply that
     * is cut, cannot be decrypted or fails its checksum.
     */
    fun parse(data: ByteArray, key: ByteArray, iv: ByteArray): ParsedCommand? {
        // The head byte and the two length bytes must be present before anything else is read.
        if (data.size < 3) return null
        val length = ((data[1].toInt() and 0xFF) shl 8) or (data[2].toInt() and 0xFF)
        // The frame size must match exactly; a length of 00 2C requires 47 bytes in total, and any
        // extra or missing byte is rejected.
        if (data.size != length + 3) return null
        val body = data.copyOfRange(3, data.size)
        // The head byte picks the decoding: 0xEA is Base64 decoded and then decrypted with key,
        // 0xEB uses filler and 0xEC uses key. Any exception from decoding or decryption yields
        // null.
        val packet = try {
            when (data[0]) {
                0xEA.toByte() -> AesCipher.decrypt(Base64.decode(body, Base64.NO_WRAP), key, iv)
                0xEB.toByte() -> AesCipher.decrypt(body, filler, iv)
                0xEC.toByte() -> AesCipher.decrypt(body, key, iv)
                else -> return null
            }
        } catch (e: Exception) {
            return null
        }
        // 12 bytes is the 10 bytes before the data (4 header, command, status, 4 timestamp) plus
        // the 2-byte checksum, so the data fields may be empty.
        if (packet.size < 12) return null
        val content = packet.copyOfRange(0, packet.size - 2)
        if (!Checksum.calculate(content).contentEquals(packet.copyOfRange(packet.size - 2, packet.size))) return null
        // A code with no matching entry gives null; an unknown command falls to the else branch,
        // and an unknown status is not SUCCESS, so parse returns early.
        val commandType = CommandType.values().firstOrNull { it.value == packet[4] }
        val errorType = ErrorType.values().firstOrNull { it.value == packet[5] }
        val fields = content.copyOfRange(10, content.size)
        // Reads the first two data bytes big-endian, so 00 07 gives 7, and returns null when fewer
        // than two bytes are present.
        fun index() = if (fields.size >= 2) ((fields[0].toInt() and 0xFF) shl 8) or (fields[1].toInt() and 0xFF) else null
        // A failed reply carries no data, except the chunk index for CHUNK_INDEX_ERROR.
        if (errorType != ErrorType.SUCCESS) {
            return ParsedCommand(commandType, errorType, index = if (errorType == ErrorType.CHUNK_INDEX_ERROR) index() else null)
        }
        return when (commandType) {
            // copyOf(4) pads with zero bytes when fewer than four data bytes arrive and cuts off
            // any extra bytes.
            CommandType.GET_TOKEN -> ParsedCommand(commandType, errorType, payload = fields.copyOf(4))
            // minOf keeps the range valid when fewer than five data bytes arrive, so content is
            // then empty and randomNumber may be null.
            CommandType.BIND -> ParsedCommand(
                commandType, errorType, payload = fields.copyOf(4), randomNumber = fields.getOrNull(4),
                content = fields.copyOfRange(minOf(5, fields.size), fields.size)
            )
            CommandType.REQUEST_JWT -> ParsedCommand(commandType, errorType, payload = fields)
            CommandType.GET_RANDOM_NUMBER -> ParsedCommand(commandType, errorType, randomNumber = fields.getOrNull(0))
            CommandType.BATTERY -> ParsedCommand(commandType, errorType, battery = fields.getOrNull(0))
            CommandType.VERSION -> ParsedCommand(commandType, errorType, versions = fields)
            // Yields null when there is no data byte or when no status value matches.
            CommandType.GET_STATUS -> ParsedCommand(
                commandType, errorType, lockStatus = LockStatus.values().firstOrNull { it.value == fields.getOrNull(0) }
            )
            // Both replies carry a random byte first and a battery byte second.
            CommandType.LOCK, CommandType.UNLOCK -> ParsedCommand(
                commandType, errorType, randomNumber = fields.getOrNull(0), battery = fields.getOrNull(1)
            )
            // Reports the chunk index the device acknowledged.
            CommandType.TRANSFER_FILE -> ParsedCommand(commandType, errorType, index = index())
            else -> ParsedCommand(commandType, errorType)
        }
    }
}
