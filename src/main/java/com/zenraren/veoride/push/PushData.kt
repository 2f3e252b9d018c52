/*
 * Parcelable notification payload that MapsActivity receives as an intent extra.
 */
package com.zenraren.veoride.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PushData(
    val title: String,
    val content: String,
    val messageType: Int?
) : Parcelable
