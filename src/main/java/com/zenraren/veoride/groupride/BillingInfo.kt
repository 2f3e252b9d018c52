/*
 * Plain billing breakdown of charges, tax, savings, membership details and a nested BillingPrice,
 * every field nullable; unlike the regulation classes it is not Parcelable.
 */
package com.zenraren.veoride.groupride

import androidx.annotation.Keep

@Keep
data class BillingInfo(
    val hubParkingBonus: Double?,
    val isLowIncome: Boolean?,
    val marketFreeRideTime: Int?,
    val maxCharge: Int?,
    val membership: MemberShip?,
    val membershipFreeMinutes: Int?,
    val price: BillingPrice?,
    val subTotal: Double?,
    val subscriptionSavings: Double?,
    val tax: Double?
)
