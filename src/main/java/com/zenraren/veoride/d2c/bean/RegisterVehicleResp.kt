/*
 * Holds nullable registration fields and is Parcelable through @Parcelize; license is the only
 * mutable field, and it and vehicleNumber default to null.
 */
package com.zenraren.veoride.d2c.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RegisterVehicleResp(
    val key: String?,
    /**
     * 蓝牙MAC地址
     */
    val mac: String?,
    /**
     * 临时token
     */
    val token: String?,
    /**
     * 设备编号
     */
    val vehicleNumber: Long? = null,
    var license: String? = null,
) : Parcelable
