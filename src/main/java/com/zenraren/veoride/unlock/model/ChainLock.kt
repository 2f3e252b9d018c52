/*
 * Carries a chain lock's MAC, key, password, number and type as non-null strings, parcelable so
 * they can travel together between Android components.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChainLock(val chainLockMac : String,
                     val chainLockKey : String,
                     val chainLockPassword: String,
                     val chainLockNumber: String,
                     val chainLockType: String
) : Parcelable
