/*
 * Request body carrying only a nullable source string.
 */
package com.zenraren.veoride.wallet.bean

import androidx.annotation.Keep

@Keep
data class AddDepositWithIdRequest(
    val source: String?
)
