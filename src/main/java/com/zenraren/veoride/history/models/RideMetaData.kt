/*
 * Nullable admin id, admin email and refund flag nested inside HistoryMetaData.
 */
package com.zenraren.veoride.history.models

import androidx.annotation.Keep

@Keep
data class RideMetaData(
    val adminId: Long?,
    val adminEmail: String?,
    val refunded: Boolean?,
)
