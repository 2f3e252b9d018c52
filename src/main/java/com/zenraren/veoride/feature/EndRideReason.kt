/*
 * Groups end-of-ride reasons into positive, neutral and negative string lists, any of which may be
 * null.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class EndRideReason(
    val positiveReasons: List<String>?,
    val neutralReasons: List<String>?,
    val negativeReasons: List<String>?
) : Parcelable
