/*
 * Wraps a plain function as a LiveData Observer that forwards each value to it, with equality and
 * hashing based on the wrapped function, so two wrappers around the same function count as one
 * observer.
 */
package com.zenraren.veoride.maps.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any observer that also exposes a function delegate can match, not just this class.
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        val thisFunction = getFunctionDelegate()
        val otherFunction = other.getFunctionDelegate()

        return thisFunction == otherFunction
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
