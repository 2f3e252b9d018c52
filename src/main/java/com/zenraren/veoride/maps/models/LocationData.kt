/*
 * Parcelable latitude/longitude pair; either coordinate may be null.
 */
package com.zenraren.veoride.maps.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LocationData(
    var lat: Double?,
    var lng: Double?
) : Parcelable
