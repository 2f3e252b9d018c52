/*
 * Parcelable snapshot of an active ride. @Parcelize generates parceling for all eight constructor
 * properties.
 */
package com.zenraren.veoride.unlock.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ActiveRideData(
    var id:Long?,
    var start:String?,
    var end:String?,
    var state:Int?,
    var violateType:Int,
    var isHost:Boolean,
    var limitType:Int,
    var vehicleContext:VehicleContext?
):Parcelable
