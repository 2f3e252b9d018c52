/*
 * Parcelable record of a started ride and its vehicle context; every field is non-null, including
 * start and end.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class StartRideData(
    val id: Long,
    val start: String,
    val end: String,
    val state: Int,
    val isHost: Boolean,
    val vehicleContext: VehicleContext
) : Parcelable
