/*
 * A TextView that draws a black diagonal line over its text after the normal text drawing, so the
 * text looks struck out.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class DeletedTextView : AppCompatTextView {

    private var paint: Paint = Paint()

    constructor(context: Context) : super(context) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 5f
        paint.isAntiAlias = true
        paint.color = Color.BLACK
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint.style = Paint.Style.FILL
        paint.strokeWidth = 5f
        paint.isAntiAlias = true
        paint.color = Color.BLACK
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!TextUtils.isEmpty(text) && canvas != null) {
            // The line runs from 10 px above the bottom-left corner to 10 px below the top-right
            // corner. For a view 50 px high, it goes from y 40 to y 10.
            canvas.drawLine(0f, height.toFloat() - 10, width.toFloat(), 10f, paint)
        }
    }
}
