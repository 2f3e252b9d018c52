package com.zenraren.veoride.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp, resources.displayMetrics
    )
}

fun Activity.getContentView(): View {
    return findViewById(android.R.id.content)
}

/**
 * A gap of more than 50dp between the content view height and the visible frame counts as a
 * keyboard. Smaller gaps, such as system bars, do not.
 */
fun Activity.isKeyboardVisible(): Boolean {
    val r = Rect()
    getContentView().getWindowVisibleDisplayFrame(r)
    val screenHeight = getContentView().height

    // r.bottom is the position above soft keypad or device button.
    // if keypad is shown, the r.bottom is smaller than that before.
    return screenHeight - r.height() > Math.round(dpToPx(50f))
}
