/*
 * Pairs a question string with its list of answers, both required non-null constructor parameters.
 */
package com.zenraren.veoride.feature

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Quizzes(
    val answers: List<Answer>,
    val question: String
) : Parcelable
