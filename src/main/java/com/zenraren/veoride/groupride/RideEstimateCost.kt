/*
 * Immutable cost and available-minutes pair; @Parcelize generates the Parcelable code so it can
 * travel in Bundles.
 */
package com.zenraren.veoride.groupride

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RideEstimateCost(val cost: Double, val availableMinutes: Int):Parcelable
