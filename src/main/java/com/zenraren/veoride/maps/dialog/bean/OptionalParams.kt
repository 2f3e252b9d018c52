package com.zenraren.veoride.maps.dialog.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * BottomDialogData parcels whichever subtype it holds; each subclass writes its own fields and
 * supplies a CREATOR.
 */
@Parcelize sealed class OptionalParams : Parcelable
