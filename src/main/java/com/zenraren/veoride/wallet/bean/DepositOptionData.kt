package com.zenraren.veoride.wallet.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class DepositOptionData(
    val deposit: Double,
    val rideCredit: Double,
    val description: String,
    val depositId: Long
) : Comparable<DepositOptionData>,
    Parcelable { //   sorts by deposit first, then by ride credit, comparing exact amounts.

    /**
     * Amounts are compared exactly: deposits 10.0 and 9.5 are unequal, so deposit decides the
     * order; ride credit decides only when deposits are equal.
     */
    override fun compareTo(other: DepositOptionData): Int {
        return if (deposit.compareTo(other.deposit) == 0) rideCredit.compareTo(other.rideCredit) else deposit.compareTo(other.deposit)
    }

    override fun describeContents(): Int {
        return 0
    }
}
