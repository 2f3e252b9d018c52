/*
 * Bundles a request's payload with its status, cache flag, error and tag.
 */
package com.zenraren.veoride.net

import androidx.annotation.Keep

@Keep
data class ResultData<T>(
    val requestStatus: RequestStatus,
    val data: T?,
    val isCache: Boolean = false,
    val error: Throwable? = null,
    val tag: Any? = null
) {
    companion object
}
