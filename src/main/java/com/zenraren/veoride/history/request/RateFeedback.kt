/*
 * Carries one rating, its chosen reasons and a comment for several rides.
 */
package com.zenraren.veoride.history.request

import androidx.annotation.Keep

@Keep
data class RateFeedback(
    val rideIds: List<Long>,
    val rate: Int,
    val reasons: List<String>,
    val comment: String,
)
