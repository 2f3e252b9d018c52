/*
 * Request body carrying a LongArray of vehicle numbers, four zeros by default, with equality,
 * hashing and printing based on the array contents.
 */
package com.zenraren.veoride.unlock.model

import androidx.annotation.Keep

import java.util.Arrays

@Keep
data class StartRideGRRequestBody(
    var vehicleNumbers: LongArray = longArrayOf(0, 0, 0, 0)
){
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartRideGRRequestBody

        if (!Arrays.equals(vehicleNumbers, other.vehicleNumbers)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same contents that equals compares, so equal bodies land in the same hash
        // bucket.
        return Arrays.hashCode(vehicleNumbers)
    }

    override fun toString(): String {
        return "StartRideGRRequestBody(vehicleNumbers=${Arrays.toString(vehicleNumbers)})"
    }
}
