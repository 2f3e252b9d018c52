/*
 * Holds an optional token string and a login flag, both mutable.
 */
package com.zenraren.veoride.login.verification

import androidx.annotation.Keep

@Keep
data class AccessTokenData(
    var token: String? = null,
    var isLogin: Boolean = false
)
