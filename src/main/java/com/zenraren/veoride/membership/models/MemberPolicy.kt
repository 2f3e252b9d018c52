/*
 * Groups pricing terms: split, unlock fee, fee, an optional discount and its type.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parceling includes the nested MembershipDiscount, which is also Parcelable.
 */
@Parcelize
data class MemberPolicy(
    val split:Int?,
    val unlockFee: Double?,
    val fee:Double?,
    val membershipDiscount: MembershipDiscount?,
    val membershipDiscountType: String?,
    val usableOncePerDay: Boolean?
) : Parcelable
