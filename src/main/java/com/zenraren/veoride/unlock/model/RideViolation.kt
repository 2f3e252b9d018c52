/*
 * Pairs two integer violation fields in a Parcelable value, kept intact through code shrinking.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RideViolation(
    val rideViolation: Int,
    val parkingViolation: Int
) : Parcelable
