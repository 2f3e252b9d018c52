package com.zenraren.veoride.maps.models

import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import kotlinx.parcelize.Parcelize

/**
 * Represents color configuration for a geofencing area and its boundary lines.
 *
 * @property lineColor Color code for the geofence border
 * @property areaColor Color code for the geofence fill area
 */
@Keep @Parcelize data class FenceColorData(
	val lineColor: String?,
	val areaColor: String?,
) : Parcelable
