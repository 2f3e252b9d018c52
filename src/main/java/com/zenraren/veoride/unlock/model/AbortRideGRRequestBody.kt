/*
 * Request body carrying a list of vehicle numbers. Equality and hashing depend only on that list.
 */
package com.zenraren.veoride.unlock.model

import androidx.annotation.Keep

@Keep
data class AbortRideGRRequestBody(
    var vehicleNumbers:ArrayList<Long>
) {
    /**
     * The no-argument constructor starts with four zero entries.
     */
    constructor():this(arrayListOf(0,0,0,0))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AbortRideGRRequestBody

        if (vehicleNumbers != other.vehicleNumbers) return false

        return true
    }

    override fun hashCode(): Int {
        return vehicleNumbers.hashCode()
    }
}
