/*
 * Base ViewModel that runs work in viewModelScope, so jobs end when the ViewModel is cleared, and
 * routes failures to optional callbacks.
 */
package com.zenraren.veoride.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParseException
import com.zenraren.veoride.utils.getString2
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

  private fun handleException(e: Exception) {
    if (e is ApiException) {
      e.code
    } else if (e is NoInternetException || e is ConnectException || e is SocketTimeoutException) {
    } else if (e is JsonParseException) {
    }
  }

  protected fun launch(
    block: suspend () -> Unit,
    error: (suspend (Exception) -> Unit)? = null,
    cancel: (suspend (Exception) -> Unit)? = null
  ): Job {
    return viewModelScope.launch {
      try {
        block()
      } catch (e: Exception) {
        e.printStackTrace()
        // Coroutine cancellation surfaces as this exception type, so it goes to cancel instead of
        // error. handleException runs before error for every other failure.
        if (e is CancellationException) {
          cancel?.invoke(e)
        } else {
          handleException(e)
          error?.invoke(e)
        }
      }
    }
  }

  /**
   * Exceptions in block are not caught here; they are rethrown by await on the returned Deferred.
   */
  protected fun async(block: suspend () -> Any?): Deferred<Any?> {
    return viewModelScope.async {
      block()
    }
  }

  fun getToken() = getString2("token", "")
}
