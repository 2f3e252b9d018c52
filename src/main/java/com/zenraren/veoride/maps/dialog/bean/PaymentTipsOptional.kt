/*
 * Payment-tips dialog extra with hand-written parceling: the boolean goes as 1 or 0, and each
 * nullable field as a 0/1 presence flag followed by its value only when present.
 */
package com.zenraren.veoride.maps.dialog.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class PaymentTipsOptional(
	val isBottomButtonVisible: Boolean = false,
	val hyperLink: HyperLink? = null,
	val textIndex: Int? = null,
) : OptionalParams() {
	override fun describeContents(): Int {
		return 0
	}
	
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(if (isBottomButtonVisible) 1 else 0)
		if (hyperLink == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			hyperLink.writeToParcel(out, flags)
		}
		if (textIndex == null) {
			out.writeInt(0)
		} else {
			out.writeInt(1)
			out.writeInt(textIndex)
		}
	}
	
	companion object CREATOR : Parcelable.Creator<PaymentTipsOptional> {
		override fun createFromParcel(parcel: Parcel): PaymentTipsOptional {
			// Arguments are evaluated left to right, so reads follow write order; (true, null, 3)
			// is written and read back as 1, 0, 1, 3.
			return PaymentTipsOptional(
				parcel.readInt() != 0,
				if (parcel.readInt() == 0) null else parcelableCreator<HyperLink>().createFromParcel(parcel),
				if (parcel.readInt() == 0) null else parcel.readInt(),
			)
		}
		
		override fun newArray(size: Int): Array<PaymentTipsOptional?> {
			return arrayOfNulls(size)
		}
	}
}
