package com.zenraren.veoride.maps.models

import android.os.Parcelable
import com.google.errorprone.annotations.Keep
import kotlinx.parcelize.Parcelize

/**
 * Represents display properties for a geofencing area on the map interface.
 *
 * @property colors Color configuration for fence boundary lines and interior area
 * @property isCustomerVisible Controls visibility of the fence area to end customers
 * @property isIconVisible Whether the icon is shown
 * @property texture Texture of the fence area
 */
@Keep @Parcelize data class FenceDisplayData(
	val colors: FenceColorData?,
	val isCustomerVisible: Boolean?,
	val isIconVisible: Boolean,
	val texture: String,
) : Parcelable
