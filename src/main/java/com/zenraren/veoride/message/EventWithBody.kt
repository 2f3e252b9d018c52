/*
 * Pairs an optional event type with an optional typed payload.
 */
package com.zenraren.veoride.message

import androidx.annotation.Keep

@Keep
data class EventWithBody<T>(
    var eventType: String?,
    var eventData: T?
) {

    /**
     * Leaves the payload null.
     */
    constructor(eventType: String) : this(eventType, null)
}
