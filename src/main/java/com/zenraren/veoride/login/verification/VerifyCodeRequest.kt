/*
 * Groups a code with phone number, app and device details; every field but phoneType accepts null.
 */
package com.zenraren.veoride.login.verification

import androidx.annotation.Keep

@Keep
data class VerifyCodeRequest(
    var appVersion: String?,
    var code: String?,
    var phone: Long?,
    var phoneModel: String?,
    var phoneType: Int,
    var shibbolethIdentityId: String?
)
