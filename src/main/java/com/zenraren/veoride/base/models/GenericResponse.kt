/*
 * Holds a server reply's message, status code and payload, and returns the payload only when the
 * code is zero.
 */
package com.zenraren.veoride.base.models

import androidx.annotation.Keep

import com.zenraren.veoride.base.ApiException

@Keep
data class GenericResponse<V>(val msg: String, val code: Int, val data: V) {


    fun apiData(): V {
        // Any nonzero code, including negative ones, throws ApiException with that code and
        // message.
        if (code != 0) {
            throw ApiException(code, msg)
        }
        return data
    }
}
