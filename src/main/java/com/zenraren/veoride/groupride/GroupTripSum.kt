package com.zenraren.veoride.groupride

import androidx.annotation.Keep

/**
 * One rider's line of a group trip (GET /api/customers/rides/{host-ride-id}/group).
 */
@Keep
data class GroupTripSum(
    val isHost: Boolean?,
    val end: String?,
    val billingInfo: BillingInfo?,
    val minutes: Int?,
    val charge: Double?,
    val tax: Double?
)
