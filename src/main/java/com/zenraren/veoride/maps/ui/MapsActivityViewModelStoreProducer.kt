package com.zenraren.veoride.maps.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import wj.OnConfirmCallback

class MapsActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : OnConfirmCallback<ViewModelStore> {
    /**
     * Reads the store on every call, so callers always get the activity's current store rather
     * than a captured one.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
