/*
 * Nullable price, frequency and unlock fee as Double values, nested inside BillingInfo.
 */
package com.zenraren.veoride.groupride

import androidx.annotation.Keep

@Keep
data class BillingPrice(
    val frequency: Double?,
    val price: Double?,
    val unlockFee: Double?
)
