/*
 * Supplies ViewModel CreationExtras from an optional producer, or else the activity's defaults.
 */
package com.zenraren.veoride.d2c.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
        private val extrasProducer: (() -> CreationExtras?)?,
        private val activity: ComponentActivity
    ) : () -> CreationExtras {
    /**
     * Falls back when the producer is absent or returns null.
     */
    override fun invoke(): CreationExtras =
                extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
