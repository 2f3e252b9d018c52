/*
 * Returns the activity's default ViewModel factory, as a function object for places expecting a
 * factory producer.
 */
package com.zenraren.veoride.maps.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MapsActivityDefaultFactoryProducer(
    private val activity: ComponentActivity,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Read on each call, not captured at construction.
        return activity.defaultViewModelProviderFactory
    }
}
