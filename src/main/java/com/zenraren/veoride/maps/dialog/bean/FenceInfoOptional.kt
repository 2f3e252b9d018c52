/*
 * Dialog extra holding one bonus string, parcelled by hand as a single string.
 */
package com.zenraren.veoride.maps.dialog.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * @param bonus 可变文字
 */
data class FenceInfoOptional(
	val bonus: String,
) : OptionalParams() {
	override fun describeContents(): Int {
		return 0
	}
	
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(bonus)
	}
	
	companion object CREATOR : Parcelable.Creator<FenceInfoOptional> {
		override fun createFromParcel(parcel: Parcel): FenceInfoOptional {
			// The !! throws if the string read here is null; writeToParcel always writes the
			// non-null bonus.
			return FenceInfoOptional(parcel.readString()!!)
		}
		
		override fun newArray(size: Int): Array<FenceInfoOptional?> {
			return arrayOfNulls(size)
		}
	}
}
