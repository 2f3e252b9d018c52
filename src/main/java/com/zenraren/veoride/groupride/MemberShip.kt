/*
 * Holds a nullable list of membership policies, kept intact through code shrinking.
 */
package com.zenraren.veoride.groupride

import androidx.annotation.Keep

/**
 * The policies list may be null, not only empty.
 */
@Keep
data class MemberShip(
    val policies: List<MembershipPolicy>?,
)
