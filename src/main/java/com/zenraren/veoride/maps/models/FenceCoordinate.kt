package com.zenraren.veoride.maps.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Represents a geographical coordinate point in the geofencing data structure.
 *
 * @property lat Latitude in decimal degrees (e.g. 37.7749). Positive values represent northern hemisphere.
 * @property lng Longitude in decimal degrees (e.g. -122.4194). Positive values represent eastern hemisphere.
 */
@Keep
@Parcelize
data class FenceCoordinate(
	val lat: Double,
	val lng: Double,
) : Parcelable
