/*
 * Deposit request body; currency defaults to USD and body to null.
 */
package com.zenraren.veoride.wallet.bean

import androidx.annotation.Keep

@Keep
data class AddDepositRequest(
    val amount: Double,
    val body: String? = null,
    val currency: String = "USD",
    val source: String?
)
