/*
 * Maps each command to its one-byte code, running consecutively from 0x90 for GET_TOKEN to 0x9D
 * for GET_STATUS.
 */
package com.eltemex.d2clibrary.entity

/**
 * value is a signed Kotlin Byte, so codes above 0x7F read as negative; for example, 0x90 is 144 -
 * 256 = -112.
 */
enum class CommandType(val value: Byte) {
    GET_TOKEN(0x90.toByte()),
    GET_RANDOM_NUMBER(0x91.toByte()),
    BIND(0x92.toByte()),
    UNBIND(0x93.toByte()),
    UNLOCK(0x94.toByte()),
    LOCK(0x95.toByte()),
    VERSION(0x96.toByte()),
    BATTERY(0x97.toByte()),
    UPGRADE_BY_SERVER(0x98.toByte()),
    REQUEST_UPDATE(0x99.toByte()),
    REBOOT(0x9A.toByte()),
    REQUEST_JWT(0x9B.toByte()),
    TRANSFER_FILE(0x9C.toByte()),
    GET_STATUS(0x9D.toByte());

}
