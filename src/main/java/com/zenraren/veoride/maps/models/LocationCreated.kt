/*
 * Parcelable point with nullable coordinates and creation text, convertible to LatLng.
 */
package com.zenraren.veoride.maps.models

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LocationCreated(
    var lat: Double?,
    var lng: Double?,
    var created: String?
) : Parcelable {
    fun toLatLng(): LatLng? = try {
        // Yields null when either coordinate is missing.
        takeIf { it.lat != null && it.lng != null }?.let { LatLng(it.lat!!, it.lng!!) }
    } catch (e: Throwable) {
        // Any exception is printed and turned into a null result.
        e.printStackTrace()
        null
    }
}
