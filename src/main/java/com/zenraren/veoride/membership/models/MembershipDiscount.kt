/*
 * Pairs each discount amount (unlock fee, fee, total) with a type string, all nullable.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can nest inside MemberPolicy.
 */
@Parcelize
data class MembershipDiscount(
    val unlockFeeDiscount: Double?,
    val unlockFeeDiscountType: String?,
    val feeDiscount:Double?,
    val feeDiscountType:String?,
    val totalDiscount:Double?,
    val totalDiscountType:String?
) : Parcelable
