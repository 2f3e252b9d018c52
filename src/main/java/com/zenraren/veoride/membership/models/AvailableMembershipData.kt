/*
 * Immutable, parcelable data for a membership plan on offer: price, free minutes, billing
 * interval, priority and whether it renews.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AvailableMembershipData(
    val id: Int,
    val title: String,
    val description: String,
    val price: Double,
    val freeMinutes: Int,
    val interval: Int,
    val intervalCount: Int,
    val priority: Int,
    val isRenewable: Boolean
) : Parcelable
