/*
 * Holds a seat count and two flags as nullable vars, so holders can change them after
 * construction.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GroupRide(
    var seats: Int?,
    var enabled: Boolean?,
    var guestVerificationEnabled: Boolean?
) : Parcelable
