/*
 * Reports keyboard open or closed to a callback, once at construction with the current state and
 * then on each global layout pass whose state differs from the last one seen. The layout listener
 * is added in init and removed on ON_PAUSE. Nothing here adds it again, so changes are delivered
 * only until the activity first pauses.
 */
package com.zenraren.veoride.utils

import android.view.ViewTreeObserver
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class KeyboardEventListener(
    private val activity: AppCompatActivity,
    private val callback: (Boolean) -> Unit,
) : LifecycleObserver {

    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // This starts from the same state that init sends, so the first layout pass does not
        // repeat it.
        private var keyboardOpen = activity.isKeyboardVisible()

        override fun onGlobalLayout() {
            val newState = activity.isKeyboardVisible()
            if (newState == keyboardOpen) return
            dispatchKeyboardState(newState)
            keyboardOpen = newState
        }
    }

    init {
        dispatchKeyboardState(activity.isKeyboardVisible())
        // Observing the lifecycle is what lets onLifecyclePause remove the layout listener.
        activity.lifecycle.addObserver(this)
        registerLayoutListener()
    }

    private fun dispatchKeyboardState(isOpen: Boolean) {
        when {
            isOpen -> callback.invoke(true /* keyboard open */)
            !isOpen -> callback.invoke(false /* keyboard close */)
        }
    }

    private fun registerLayoutListener() {
        activity.getContentView().viewTreeObserver
            .addOnGlobalLayoutListener(globalLayoutListener)
    }

    private fun unregisterLayoutListener() {
        activity.getContentView().viewTreeObserver
            .removeOnGlobalLayoutListener(globalLayoutListener)
    }

    @CallSuper
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecyclePause() {
        unregisterLayoutListener()
    }
}
