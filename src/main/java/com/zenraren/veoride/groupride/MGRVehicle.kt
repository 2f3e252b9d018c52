package com.zenraren.veoride.groupride

/** Data class for vehicle in Group Ride
 * [vehicleNumber] to hold vehicle number
 * [vehicleType] to hold type of vehicle
 * [rideID] to hold id of ride session
 * [battery] to hold battery of group ride vehicle
 * [time] to hold time of group ride vehicle
 * [startTimeStr] date time when ride in this vehicle started
 * [isRiding] contains true if this group ride vehicle is being ridden
 * [someError] contains true if some error has occurred on this vehicle
 * [errorMsg] contains error message to show to user for this vehicle*/
data class MGRVehicle(
    val vehicleNumber: Long,
    val vehicleType: Int,
    val rideID: Long,
    val battery: Int,
    var time: String,
    val startTimeStr: String? = "",
    val isRiding: Boolean = false,
    var someError: Boolean = false,
    var errorMsg: String = ""
)
