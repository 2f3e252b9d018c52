/*
 * Request body that carries the promo code to redeemPromoCode.
 */
package com.zenraren.veoride.redeem

import androidx.annotation.Keep

@Keep
data class RedeemPromoCodeRequest(
    val code: String?
)
