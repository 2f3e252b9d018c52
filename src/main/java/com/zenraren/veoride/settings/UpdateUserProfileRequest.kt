/*
 * Request body for profile updates whose fields all default to null. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.zenraren.veoride.settings

import androidx.annotation.Keep

@Keep
data class UpdateUserProfileRequest(
    var fullName: String? = null,
    var email: String? = null,
    var appVersion: String? = null,
    var isAutoReloaded: Boolean? = null,
    var isEducationMode: Boolean? = null,
    var isAgeValidated: Boolean? = null,
    var isQuizTaken: Boolean? = null
)
