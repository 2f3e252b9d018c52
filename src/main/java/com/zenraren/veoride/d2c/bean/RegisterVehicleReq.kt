/*
 * Carries a single non-null licenseKey string, and @Keep stops code shrinking from removing or
 * renaming it.
 */
package com.zenraren.veoride.d2c.bean

import androidx.annotation.Keep

@Keep
data class RegisterVehicleReq(
    val licenseKey: String,
)
