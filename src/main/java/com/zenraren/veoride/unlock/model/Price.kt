/*
 * Parcelable ride pricing whose fields are all mutable and nullable, so readers must handle
 * missing values.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Price(
    var frequency: Int?,
    var price: Double?,
    var unlockFee: Double?,
    var freeRideMinutes: Double?
) : Parcelable
