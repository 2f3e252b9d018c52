/*
 * Callable that posts null to the view model's firmwareFile when invoked; postValue allows this
 * off the main thread.
 */
package com.zenraren.veoride.d2c.home

internal class ClearCallback(private val activity: MyVeoActivity) : () -> Unit {
        override fun invoke() {
            clearValue()
        }

        fun clearValue() {
            activity.viewModel.firmwareFile.postValue(null)
        }
    }
