/*
 * Holds a vehicle's number, type, battery and optional chain lock as a Parcelable; only the
 * battery level can be changed.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VehicleContext(
    val vehicleNumber: Long,
    var vehicleBattery: Int,
    val vehicleType: Int,
    val chainLock: ChainLock?
) : Parcelable
