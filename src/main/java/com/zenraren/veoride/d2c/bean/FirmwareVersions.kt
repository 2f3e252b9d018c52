/*
 * Wraps a nullable list of Version entries, so a missing list stays null rather than empty.
 */
package com.zenraren.veoride.d2c.bean

import androidx.annotation.Keep

@Keep
data class FirmwareVersions(
    val versions: List<Version>?,
)
