/*
 * Pairs each nullable discount amount (fee, total, unlock fee) with its own type string.
 */
package com.zenraren.veoride.groupride

import androidx.annotation.Keep

@Keep
data class MembershipDiscount(
    val feeDiscount: Double?,
    val feeDiscountType: String?,
    val totalDiscount: Double?,
    val totalDiscountType: String?,
    val unlockFeeDiscount: Double?,
    val unlockFeeDiscountType: String?
)
