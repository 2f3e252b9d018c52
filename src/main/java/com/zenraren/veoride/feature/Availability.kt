/*
 * Pairs an availability description with an open flag, both nullable, as a Parcelable value.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Availability(
    val description: String?,
    val isOpen: Boolean?
) : Parcelable
