/*
 * Bundles a membership plan, its start and end strings, renewal flag, savings and cancellation
 * reasons.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import androidx.annotation.Keep
import java.util.HashMap
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so callers must handle missing values.
 */
@Keep
@Parcelize
data class MarketMembershipData(
    val plan: MemberOption?,
    val startFrom:String?,
    val endOn: String?,
    val autoRenew: Boolean?,
    val planSavings: Double?,
    val cancellationReasons: HashMap<String, String>?): Parcelable
