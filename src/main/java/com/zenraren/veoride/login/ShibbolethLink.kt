/*
 * Holds one immutable login link record, usable as an observable data binding source.
 */
package com.zenraren.veoride.login

import androidx.annotation.Keep
import androidx.databinding.BaseObservable

/**
 * Stops code shrinking from removing this class.
 */
@Keep
data class ShibbolethLink(
    val id: String,
    val link: String,
    val name: String,
    val areaId: Int,
    val created: String
) : BaseObservable()
