/*
 * Holds two non-null counts: eligible rides and eligible ride minutes.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardCriteria(
    val totalEligibleRides: Int,
    val eligibleRideMinutes: Int) : Parcelable
