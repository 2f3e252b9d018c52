/*
 * Holds an area's feature settings as one immutable Parcelable value, so Android components can
 * pass it between each other intact.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * holdRideEnabled is the only non-nullable field; every other setting may be null when absent.
 */
@Keep
@Parcelize
data class AreaFeaturesData(
    val ageVerification: AgeVerification?,
    val ridePhotoEnabled: Boolean?,
    val holdRideEnabled: Boolean,
    val membershipEnabled: Boolean?,
    val billingAddressEnabled: Boolean?,
    val availability: Availability?,
    val prompts: List<String>?,
    val quizzes: ArrayList<Quizzes>?,
    val quiz: Quiz?,
    val surveyUrl: String?,
    val regulation: Regulation?,
    val bikeLane: BikeLane?,
    val groupRide: GroupRide?,
    val payPerRideEnabled: Boolean?,
    val endRideReason: EndRideReason?
) : Parcelable
