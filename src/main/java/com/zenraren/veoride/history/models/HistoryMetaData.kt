/*
 * Describes a history entry's ride: its id, lock method, minutes, subtotal and tax, host and group
 * flags, and optional RideMetaData.
 */
package com.zenraren.veoride.history.models

import androidx.annotation.Keep

@Keep
data class HistoryMetaData(
    val rideId: Long,
    val lockMethod: Int,
    val minutes: Int,
    val subtotal: Double,
    val tax: Double,
    val isHost: Boolean,
    val isGroup: Boolean,
    val metadata: RideMetaData?
)
