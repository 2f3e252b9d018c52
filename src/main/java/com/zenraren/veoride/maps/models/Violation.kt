/*
 * Pairs a ride id with an integer violation; both fields are required and non-null, and it is
 * Parcelable.
 */
package com.zenraren.veoride.maps.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Violation(
    val rideId: Long,
    val violation: Int
) : Parcelable
