/*
 * Parcelable regulation entry whose title, content and position may each be null.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RegulationContent(
    val title: String?,
    val content: String?,
    val position: Int?
) : Parcelable
