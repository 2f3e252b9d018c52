/*
 * Parcelable outcome of adding a card, built from a success flag, a code and a message. Equality
 * is by value over all three fields.
 */
package com.zenraren.veoride.wallet.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class AddCardResult(private val isSuccess: Boolean, private val code: Int, private val msg: String) :
    Parcelable {

    /**
     * Only the code can be read from outside; the flag and message show only through toString.
     */
    fun getCode(): Int {
        return code
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AddCardResult) {
            return false
        }
        if (isSuccess != other.isSuccess) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (msg != other.msg) {
            return false
        }

        return true
    }

    /**
     * Combines the same three fields as equals with multiplier 31, so equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = isSuccess.hashCode()
        result = 31 * result + code
        result = 31 * result + msg.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddCardResult(isSuccess=$isSuccess, code=$code, msg=$msg)"
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
