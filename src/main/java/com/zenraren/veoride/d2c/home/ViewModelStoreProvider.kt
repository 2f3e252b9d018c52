/*
 * Returns the activity's ViewModelStore, read when invoked rather than at construction.
 */
package com.zenraren.veoride.d2c.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
