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
    Parcelable { //   sorts by deposit first, then by ride credit, using truncated whole-number differences.

    /**
     * Differences are truncated toward zero: deposits 10.0 and 9.5 differ by 0.5, giving 0, so
     * ride credit then decides the order.
     */
    override fun compareTo(other: DepositOptionData): Int {
        return if ((deposit - other.deposit).toInt() == 0) (rideCredit - other.rideCredit).toInt() else (deposit - other.deposit).toInt()
    }

    override fun describeContents(): Int {
        return 0
    }
}
