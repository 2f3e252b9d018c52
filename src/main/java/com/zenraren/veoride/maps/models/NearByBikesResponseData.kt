/*
 * Holds one vehicle's number, type, two battery readings and location, all mutable and nullable,
 * as a Parcelable value.
 */
package com.zenraren.veoride.maps.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class NearByBikesResponseData(
    var vehicleNumber: Long?,
    var vehicleType: Int?,
    var iotBattery: Int?,
    var vehicleBattery: Int?,
    var location: LocationCreated?
) : Parcelable
