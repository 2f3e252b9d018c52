/*
 * Holds a snapshot of one ride's state, location, violation and vehicle type as a Parcelable, so
 * it can pass between Android components.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.zenraren.veoride.maps.models.LocationData

import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable, so an object built from a partial payload still constructs.
 */
@Keep
@Parcelize
data class ActiveStateData(
    val id: Long?,
    val state: Int?,
    val isEnded: Boolean?,
    val isHost: Boolean?,
    val violation: RideViolation?,
    val location: LocationData?,
    val lowBatteryNotificationCount: Int?,
    val vehicleType: Int?
) : Parcelable
