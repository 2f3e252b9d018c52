/*
 * Computes a two-byte CRC over the whole array in one pass and keeps no state between calls.
 */
package checksum

/**
 * The packet checksum: CRC-16/MODBUS over the packet, two bytes, high byte first.
 */
object Checksum {

    fun calculate(data: ByteArray): ByteArray {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor (b.toInt() and 0xFF)
            repeat(8) {
                crc = if (crc and 1 != 0) (crc ushr 1) xor 0xA001 else crc ushr 1
            }
        }
        // Empty input leaves crc at 0xFFFF, so the result is FF FF.
        return byteArrayOf((crc ushr 8).toByte(), (crc and 0xFF).toByte())
    }
}
