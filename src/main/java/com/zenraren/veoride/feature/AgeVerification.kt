package com.zenraren.veoride.feature

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
* The result of age verification.
*/
@Keep @Parcelize data class AgeVerification(

    /** The age of the user. */
    public val age: Int,

    /**
    * Whether age verification is enabled; may be null.
    */
    public val ageVerificationEnabled : Boolean?,

    )  : Parcelable
