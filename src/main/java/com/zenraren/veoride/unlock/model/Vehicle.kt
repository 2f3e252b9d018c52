/*
 * Gson model whose JSON keys number and type map onto vehicleNumber and vehicleType.
 */
package com.zenraren.veoride.unlock.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Vehicle(
    val connectivity: Int,
    @SerializedName("number") val vehicleNumber: Long,
    @SerializedName("type") val vehicleType: Int,
    val mac: String
)
