/*
 * Parcelable saved card: id, last four, brand, funding, optional tokenization method and default
 * flag.
 */
package com.zenraren.veoride.wallet.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PaymentMethod(
    val id: String,
    val last4: String,
    val brand: String,
    val funding: String,
    val tokenizationMethod: String?,
    val isDefault: Boolean
) : Parcelable {

    /**
     * Zero: the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
