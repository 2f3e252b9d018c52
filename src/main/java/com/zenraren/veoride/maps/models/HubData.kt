/*
 * Parcelable hub defined by a center and radius, convertible to a map cluster item.
 */
package com.zenraren.veoride.maps.models

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HubData(
    val center: Center,
    val description: String?,
    val parkingBonus: Double?,
    val radius: Double
): Parcelable {
    fun toLuckClusterItem(): LuckyClusterItem {
        // A null parking bonus becomes 0.0.
        return LuckyClusterItem(center.toLatLng(), parkingBonus ?: 0.0)
    }
}
