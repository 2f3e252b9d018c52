package com.zenraren.veoride.settings

import androidx.annotation.Keep

/**
 * The customer's profile (GET /api/customers).
 */
@Keep
data class UserProfileData(
    val email: String?,
    val phone: Long?,
    val deposit: Double?,
    val rideCredit: Double?,
    val emailStatus: Int?,
    val inviteCode: String?,
    val isAutoReloaded: Boolean?,
    val isEducationMode: Boolean?,
    val isAgeValidated: Boolean?
)
