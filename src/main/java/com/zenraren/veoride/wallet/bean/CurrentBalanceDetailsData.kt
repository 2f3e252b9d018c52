/*
 * Balance split into deposit and ride credit; either may be null.
 */
package com.zenraren.veoride.wallet.bean

import androidx.annotation.Keep

@Keep
data class CurrentBalanceDetailsData(
    val deposit: Double?,
    val rideCredit: Double?
)
