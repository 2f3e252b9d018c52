/*
 * Holds nullable version details plus a mutable needUpdate flag; isMandatory is a Boolean?, so
 * null and false are different values.
 */
package com.zenraren.veoride.d2c.bean

import androidx.annotation.Keep

@Keep
data class Version(
    val description: String?,
    val isMandatory: Boolean?,
    val url: String?,
    val version: String?,
    /**
     * 本地标记是否需要更新，默认 false
     */
    var needUpdate: Boolean = false,

    )
