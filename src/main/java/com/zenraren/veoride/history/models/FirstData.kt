/*
 * Holds one history entry's type, creation time, total and optional ride metadata.
 */
package com.zenraren.veoride.history.models

import androidx.annotation.Keep

@Keep
data class FirstData(
    val type: String,
    val created: String,
    val total: Double,
    val metadata: HistoryMetaData?
)
