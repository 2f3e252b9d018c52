/*
 * Builds a fresh javax.crypto Cipher for each call and runs the whole input through doFinal, so no
 * cipher state is shared between calls or threads.
 */
package crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The packet cipher: AES in CBC mode with PKCS#5 padding; decrypt throws on a wrong key or a
 * damaged block.
 */
object AesCipher {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    /**
     * Padding always adds at least one byte: 20 bytes encrypt to 32, and 16 bytes also encrypt to
     * 32.
     */
    fun encrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray =
        cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data)

    fun decrypt(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray =
        cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data)

    private fun cipher(mode: Int, key: ByteArray, iv: ByteArray): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply {
            // The key must be 16, 24 or 32 bytes long and the IV 16 bytes, or init throws.
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        }
}
