/*
 * Carries a ride summary between Android components as a Parcelable value; only the nullable
 * fields may be absent.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RideInfoData(
    val id: Int,
    val start: String?,
    val end: String?,
    val minutes: Int?,
    val charge: Double,
    val distance: Double?,
    val vehicleNumber: Int,
    val vehicleType: Int,
    val tax: Double?
) : Parcelable
