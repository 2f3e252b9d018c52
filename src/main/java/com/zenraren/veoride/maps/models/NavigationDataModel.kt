/*
 * Navigation item with two integers and an optional title.
 */
package com.zenraren.veoride.maps.models

import androidx.annotation.Keep

@Keep
data class NavigationDataModel(
    var icon: Int,
    var drawable: Int,
    var title: String?
) {
    /**
     * Defaults to zeros and a null title.
     */
    constructor() : this(0,0,null)
}
