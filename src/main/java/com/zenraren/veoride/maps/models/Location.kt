/*
 * Holder for a single LocationData point.
 */
package com.zenraren.veoride.maps.models

import androidx.annotation.Keep

@Keep
data class Location(
    var location: LocationData
) {
    /**
     * Keeps only the latitude and longitude of the Android fix.
     */
    constructor(location: android.location.Location) : this(
        LocationData(location.latitude, location.longitude)
    )
}
