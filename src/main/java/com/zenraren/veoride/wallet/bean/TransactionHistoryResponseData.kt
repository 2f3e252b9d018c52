/*
 * One history entry: an amount and its creation time kept as text.
 */
package com.zenraren.veoride.wallet.bean

import androidx.annotation.Keep

@Keep
data class TransactionHistoryResponseData(
    val amount: Double,
    val created: String
)
