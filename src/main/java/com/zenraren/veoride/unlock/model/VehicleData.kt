/*
 * Holds one vehicle's reported state; every field is nullable and mutable, so any value may be
 * missing or updated later.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code for all ten properties, nulls included.
 */
@Keep
@Parcelize
data class VehicleData(
    var vehicleNumber: Long?,
    var vehicleType: Int?,
    var vehicleVersion: String?,
    var locked: Boolean?,
    var mac: String?,
    var connected: Boolean?,
    var vehicleBattery: Int?,
    var price: Price?,
    var chainLock: ChainLock?,
    var chainLocked: Boolean?,
) : Parcelable
