/*
 * Same shape as FirstData: entry type, creation text, total and optional nested HistoryMetaData.
 */
package com.zenraren.veoride.history.models

import androidx.annotation.Keep

@Keep
data class HistoryContent(
    val type: String,
    val created: String,
    val total: Double,
    val metadata: HistoryMetaData?
)
