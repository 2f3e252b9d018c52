package com.zenraren.veoride.maps.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Wraps an optional caller-supplied producer, so the activity stays the source of creation extras
 * whenever the caller provides none.
 */
class MapsActivityCreationExtrasProducer(
    private val extrasProducer: () -> CreationExtras?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    // Falls back to the activity's default extras when no producer is given or it yields null.
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
