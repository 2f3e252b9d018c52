/*
 * Holds one integer parking violation state and nothing else.
 */
package com.zenraren.veoride.unlock.model

import androidx.annotation.Keep

@Keep
data class ParkingViolation(
    val state: Int
)
