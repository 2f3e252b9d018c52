/*
 * LiveData Observer that forwards each changed value to the wrapped function. Equality and hash
 * come from that function, so it equals any Observer that is also a FunctionAdapter with an equal
 * delegate, including another wrapper of the same function.
 */
package com.zenraren.veoride.d2c.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
        FunctionAdapter {

        override fun getFunctionDelegate(): Function<*> = function

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun equals(other: Any?) =
                other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

        override fun hashCode() = getFunctionDelegate().hashCode()

    }
