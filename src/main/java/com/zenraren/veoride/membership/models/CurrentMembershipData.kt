/*
 * Parcelable data for a current membership: id, title, start and end kept as strings, and an
 * initial auto-renew flag.
 */
package com.zenraren.veoride.membership.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CurrentMembershipData(
    val isAutoRenewInit: Boolean,
    val end: String,
    val id: Long,
    val start: String,
    val title: String
) : Parcelable
