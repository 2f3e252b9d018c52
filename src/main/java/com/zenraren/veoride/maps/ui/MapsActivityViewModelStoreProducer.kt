/*
 * Returns the activity's ViewModelStore when invoked, so ViewModels get kept in that activity's
 * store.
 */
package com.zenraren.veoride.maps.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MapsActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Looked up on each call, not at construction.
        return activity.viewModelStore
    }
}
