/*
 * Gives each lock state a one-byte code, 0x01 to 0x04, including two transitional states.
 */
package com.eltemex.d2clibrary.entity

enum class LockStatus(val value: Byte) {
    UNLOCKED(0x01.toByte()),
    ON_LOCKING(0x02.toByte()),
    LOCKED(0x03.toByte()),
    ON_UNLOCKING(0x04.toByte());
}
