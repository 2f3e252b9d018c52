/*
 * Parcelable pairing of a reward type string with its RewardCriteria.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RewardType(
    val rewardType: String,
    val rewardCriteria: RewardCriteria
) : Parcelable
