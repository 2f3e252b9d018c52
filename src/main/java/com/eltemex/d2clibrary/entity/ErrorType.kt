/*
 * Pairs each outcome with its one-byte status code: SUCCESS is 0x00, failures run 0x01 through
 * 0x0B, and OTHER_ERROR is 0x0F.
 */
package com.eltemex.d2clibrary.entity

enum class ErrorType(val value: Byte){
    SUCCESS(0x00.toByte()),
    TOKEN_ERROR(0x01.toByte()),
    RANDOM_NUMBER_ERROR(0x02.toByte()),
    TIME_ERROR(0x03.toByte()),
    JWT_ILLEGAL(0x04.toByte()),
    MAC_ERROR(0x05.toByte()),
    MD5_ERROR(0x06.toByte()),
    FILE_SIZE_ERROR(0x07.toByte()),
    CHUNK_INDEX_ERROR(0x08.toByte()),
    TIME_OUT(0x09.toByte()),
    UNABLE_UPDATE(0x0A.toByte()),
    OFFLINE(0x0B.toByte()),
    /**
     * Codes 0x0C to 0x0E have no entry, so they match no constant here.
     */
    OTHER_ERROR(0x0F.toByte());
}
