/*
 * Bundles price, unlock fee and two integer fields into a Parcelable, all required and non-null.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PriceDetailData(
    val price: Double,
    val frequency: Int,
    val unlockFee: Double,
    val vehicleType: Int
) : Parcelable
