package com.zenraren.veoride.maps.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import wj.OnConfirmCallback

/**
 * Supplies the activity's default factory lazily, reading it only when invoked rather than at
 * construction.
 */
class MapsActivityDefaultFactoryProducer(
    private val activity: ComponentActivity,
) : OnConfirmCallback<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.getDefaultViewModelProviderFactory()
    }
}
