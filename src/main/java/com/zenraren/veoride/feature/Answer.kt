package com.zenraren.veoride.feature

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
* An immutable answer with an optional description and a direction.
*/
@Keep @Parcelize data class Answer(
    public val answer: String,
    public val description: String?,
    public val direction: String,

    ) : Parcelable
