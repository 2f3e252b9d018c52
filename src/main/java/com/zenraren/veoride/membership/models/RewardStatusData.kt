/*
 * Parcelable data holder for a nullable map from string keys to ride counts.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RewardStatusData(
    val rewardRideCountMap: Map<String, Int>?
) : Parcelable
