/*
 * Groups nullable fee, unlock fee, split and daily-use values with an optional nested
 * MembershipDiscount.
 */
package com.zenraren.veoride.groupride

import androidx.annotation.Keep

@Keep
data class MembershipPolicy(
    val fee: Double?,
    val membershipDiscount: MembershipDiscount?,
    val membershipDiscountType: String?,
    val split: Double?,
    val unlockFee: Double?,
    val usableOncePerDay: Int?
)
