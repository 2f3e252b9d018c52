/*
 * Holds one page of history entries with its paging counts and flags; @Keep keeps shrinking from
 * stripping it.
 */
package com.zenraren.veoride.history.models

import androidx.annotation.Keep

@Keep
data class TransactionsData(
    val content: ArrayList<HistoryContent>?,
    val page: Int,
    val pageSize: Int,
    val totalSize: Int,
    val totalPages: Int,
    val single: Boolean,
    val empty: Boolean,
    val first: FirstData,
)
