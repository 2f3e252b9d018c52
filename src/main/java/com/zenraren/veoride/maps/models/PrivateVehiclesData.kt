/*
 * Holds a vehicle's id, key, mac and number, all read-only and nullable, as a Parcelable value.
 */
package com.zenraren.veoride.maps.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PrivateVehiclesData(
    val id: Int?,
    val key: String?,
    val mac: String?,
    val vehicleNumber: Long?
) : Parcelable
