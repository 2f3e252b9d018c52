/*
 * Request body with a vehicle number, 0 by default, and an optional customer location.
 */
package com.zenraren.veoride.unlock.model

import androidx.annotation.Keep

import com.zenraren.veoride.maps.models.LocationCreated

@Keep
data class StartRideRequestBody(
    var vehicleNumber: Long? = 0L,
    val customerLocation: LocationCreated? = null
)
