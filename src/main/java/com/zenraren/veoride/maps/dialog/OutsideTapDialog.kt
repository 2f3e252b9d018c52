/*
 * Dialog that calls onOutsideTap only when outsideTouchable is true and the dialog is showing. It
 * fires on a finger lifted beyond the window bounds plus the touch slop, or on an ACTION_OUTSIDE
 * event.
 */
package com.zenraren.veoride.maps.dialog

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.activity.ComponentDialog

open class OutsideTapDialog(
    context: Context,
    theme: Int,
    private val outsideTouchable: Boolean,
    private var onOutsideTap: () -> Unit
) : ComponentDialog(context, theme) {

    // True when the touch lies beyond the decor view plus the window touch slop
    private fun isOutsideTouch(event: MotionEvent): Boolean {
        val decorView = window?.decorView ?: return false
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        // For example, with a slop of 16 and a width of 300, x = 310 counts as inside and x = 317
        // as outside.
        return x < -slop || y < -slop || x > decorView.width + slop || y > decorView.height + slop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (outsideTouchable && isShowing &&
            (event.action == MotionEvent.ACTION_UP && isOutsideTouch(event) || event.action == MotionEvent.ACTION_OUTSIDE)
        ) {
            onOutsideTap.invoke()
        }
        return super.onTouchEvent(event)
    }
}
