/*
 * One suspending action with no input or result, called from a coroutine.
 */
package com.zenraren.veoride.d2c.home

/**
 * A step that MyVeoActivity runs in its lifecycle scope.
 */
interface AsyncTask {
    suspend fun run()
}
