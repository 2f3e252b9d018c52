/*
 * Each byte becomes two lowercase hex digits: bytes 10 and -1 give "0aff".
 */
package util

object ByteUtils {

    fun toHexString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
