package com.zenraren.veoride.login.verification

import androidx.annotation.Keep

/**
 * Authentication methods to hold the JWT accessTokens.
 */
@Keep
data class JwtAuthentication(
    var accessToken: String? = null,
    var tokenType: String? = null
)
