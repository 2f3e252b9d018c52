/*
 * An optional enable flag and URL describe a quiz; only mandatory is non-null and must be given.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Quiz(
    val enable: Boolean?,
    val url: String?,
    val mandatory: Boolean
) : Parcelable
