/*
 * Holds an optional enabled flag and GeoJSON URL, passable between Android components as a
 * Parcelable.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BikeLane(
    val enabled: Boolean?,
    val geoJsonUrl: String?
) : Parcelable
