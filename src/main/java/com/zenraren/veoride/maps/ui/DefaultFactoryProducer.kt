/*
 * Function-style producer that returns the activity's default ViewModelProvider factory, reading
 * it each time it is invoked rather than capturing it.
 */
package com.zenraren.veoride.maps.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
