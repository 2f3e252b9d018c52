/*
 * Sealed Parcelable base for dialog extras such as fence info and payment tips.
 */
package com.zenraren.veoride.maps.dialog.bean

import android.os.Parcelable

sealed class OptionalParams : Parcelable
