/*
 * Supplies ViewModel creation extras: the caller's producer is used when given and its result is
 * non-null, otherwise the activity's default extras are returned.
 */
package com.zenraren.veoride.maps.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
