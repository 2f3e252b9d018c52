/*
 * Wraps a mutable list of ride IDs as a request body.
 */
package com.zenraren.veoride.unlock.model

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
data class EndRideGRRequestBody(
    var rideIds: ArrayList<Long> = arrayListOf(0L, 0, 0, 0)
) {
    /**
     * Two bodies are equal when their ID lists hold the same values in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EndRideGRRequestBody

        if (rideIds != other.rideIds) return false

        return true
    }

    /**
     * The hash follows the list, so editing rideIds while the body sits in a hash set changes its
     * bucket.
     */
    override fun hashCode(): Int {
        return rideIds.hashCode()
    }
}
