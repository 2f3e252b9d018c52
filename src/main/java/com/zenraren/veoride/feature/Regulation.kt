/*
 * Parcelable holder of an onboarding-display flag and a list of regulation entries, both nullable.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Regulation(
    val displayDuringOnBoarding: Boolean?,
    val regulations: List<RegulationContent>?
) : Parcelable
