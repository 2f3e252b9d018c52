package com.zenraren.veoride.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Centres the text together with its left compound drawable by padding both sides equally on each
 * draw.
 */
class DrawableCenterTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDraw(canvas: Canvas?) {
        val contentWidth = width
        var textWidth = 0f
        val layout = layout
        if (layout != null) {
            val lines = layout.lineCount
            for (index in 0 until lines) {
                // getLineRight gives the right edge of the widest line, which is used as the text
                // width.
                val width = layout.getLineRight(index)
                textWidth = textWidth.coerceAtLeast(width)
            }
        }
        var drawableWidth = 0
        val drawable = compoundDrawables[0]
        if (drawable != null) {
            drawableWidth = drawable.intrinsicWidth
            // The drawable padding only counts when there is text beside the drawable.
            if (textWidth > 0) drawableWidth += compoundDrawablePadding
        }
        // The value is half of the free width. For example, contentWidth 300,
        // textWidth 100 and drawableWidth 40 give 80 on each side.
        val left = ((contentWidth - (textWidth + drawableWidth)) / 2).toInt()
        // setPadding is called inside onDraw, so it is only called when the result differs from
        // the current padding.
        if (left != paddingLeft || left != paddingRight) setPadding(left, 0, left, 0)
        super.onDraw(canvas)
    }
}
