/*
 * Lists the stages a network request result can report.
 */
package com.zenraren.veoride.net

import androidx.annotation.Keep

@Keep
enum class RequestStatus {
    START,
    SUCCESS,
    COMPLETE,
    ERROR
}
