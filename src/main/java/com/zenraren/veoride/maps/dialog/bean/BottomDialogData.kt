/*
 * Parcelable data for a bottom dialog: a type code, title, description and an optional
 * OptionalParams subtype with extra data for that dialog.
 */
package com.zenraren.veoride.maps.dialog.bean

import android.graphics.drawable.Drawable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize data class BottomDialogData(
	val dialogType: Int,
	var title: String = "",
	var desc: String = "",
	var optional: OptionalParams? = null,
) : Parcelable {
	
	/**
	 * 右边按钮文字
	 */
	var rightBtnText: String? = null
	
	/**
	 * 左边按钮文字
	 */
	var leftBtnText: String? = null
	
	/**
	 * 底部按钮文字
	 */
	var bottomBtnText: String? = null
	
	/**
	 * icon
	 */
	var icon: Drawable? = null
}
