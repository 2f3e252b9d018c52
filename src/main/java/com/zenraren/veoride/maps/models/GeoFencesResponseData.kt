/*
 * Parcelable model of one geofence: its type code, optional display data, description, boundary
 * points and vehicle type codes.
 */
package com.zenraren.veoride.maps.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class GeoFencesResponseData(
    val fenceType: Int,
    val display: FenceDisplayData?,
    val description: String,
    val fenceCoordinates: List<FenceCoordinate> = ArrayList(),
    val vehicleTypes: List<Int> = ArrayList(),
): Parcelable
