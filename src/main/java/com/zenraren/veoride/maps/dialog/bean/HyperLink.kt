/*
 * Parcelable pair of a link and the words shown for it.
 */
package com.zenraren.veoride.maps.dialog.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class HyperLink(
	val link: String,
	val words: String,
) : Parcelable
