/*
 * Holds one ride's details with every field nullable; @Parcelize generates the Parcelable code for
 * all constructor properties.
 */
package com.zenraren.veoride.history.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RideDetailData(
    val id: Int?,
    val start: String?,
    val end: String?,
    val minutes: Int?,
    val charge: Double?,
    val distance: Double?,
    val vehicleNumber: Long?,
    val vehicleType: Int?,
    val tax: Double?,
) : Parcelable
