/*
 * Returns the activity's default ViewModelProvider.Factory, read from the activity on each call.
 */
package com.zenraren.veoride.d2c.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
