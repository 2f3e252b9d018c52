/*
 * Holds one vehicle's number and battery, plus a mutable error flag and message.
 */
package com.zenraren.veoride.groupride

data class GRVehicle(
    var vehicleNumber: Long,
    var battery: Int,
    var someError: Boolean,
    var errorMsg: String
)
