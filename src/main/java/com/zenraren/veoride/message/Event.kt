/*
 * Holds a single mutable event name.
 */
package com.zenraren.veoride.message

import androidx.annotation.Keep

@Keep
data class Event(
    var event: String
)
