package com.zenraren.veoride.maps.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * Coordinates are not range-checked here; LatLng clamps latitude to ±90 and wraps longitude into
 * [-180, 180).
 */
@Keep @Parcelize data class Center(
	val lat: Double,
	val lng: Double,
) : Parcelable {
	
	/**
	 * Converts this [Center] instance to a Google Maps [LatLng].
	 *
	 * @return A [LatLng] object corresponding to this center.
	 */
	fun toLatLng() = LatLng(lat, lng)
}
