/*
 * A checkbox that, when its gravity is exactly centred, moves its left compound drawable so that
 * icon and text sit centred together.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatCheckBox

class CenterCheckBox(context: Context, attrs: AttributeSet?) : AppCompatCheckBox(context, attrs) {
    constructor(context: Context) : this(
        context, null
    ) {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val drawables = getCompoundDrawables()
        // Index 0 is the left drawable; without one, nothing is adjusted.
        if (drawables[0] == null) return
        //drawableLeft在水平方向的起点坐标
        var left = 0
        // The sum equals Gravity.CENTER, so any other gravity flags skip centring. Example: width
        // 300, icon 40 and text 100 give left 80. These bounds take effect on the next draw, since
        // super.onDraw has already run.
        if (getGravity() == Gravity.CENTER_HORIZONTAL + Gravity.CENTER_VERTICAL) { //只有文本居中的时候才将图片居中显示
            left = (getWidth() - drawables[0].getIntrinsicWidth() - getPaint().measureText(
                getText().toString()
            )).toInt() / 2
        }
        // Without drawableLeft, drawables[0] is null and onDraw has already returned above.
        drawables[0].setBounds(
            left, 0, left + drawables[0].getIntrinsicWidth(),
            drawables[0].getIntrinsicHeight()
        )
    }
}
