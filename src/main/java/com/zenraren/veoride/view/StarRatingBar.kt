/*
 * Draws five filled stars in two colours and turns a tap into a whole-star rating. The rating
 * property clamps its value and redraws. Only taps notify the listener, and they do so after the
 * new rating is set.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Five stars; a tap on the n-th star sets the rating to n and tells the listener. */
class StarRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnRatingChangeListener {
        fun onRatingChanged(rating: Int)
    }

    private val on = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 183, 0) }
    private val off = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(200, 200, 200) }
    /**
     * One path is reused for every star on every draw and reset before each star.
     */
    private val star = Path()
    private var listener: OnRatingChangeListener? = null

    var rating: Float = 0f
        set(value) {
            // Out-of-range values are clamped, so 7 becomes 5 and -1 becomes 0. Setting the rating
            // in code does not call the listener.
            field = value.coerceIn(0f, STARS.toFloat())
            invalidate()
        }

    fun setOnRatingBarChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events are left unconsumed when the view is disabled or not yet laid out. The zero-width
        // check also keeps the cell width below from being zero.
        if (!isEnabled || width == 0) return false
        if (event.action == MotionEvent.ACTION_UP) {
            // Example: a width of 500 gives 100-pixel cells, and x = 250 is 2.5 cells, rounded up
            // to star 3. An x of 0 or a negative x gives 0, which becomes 1. A release past the
            // right edge becomes 5.
            val stars = ceil(event.x / (width / STARS.toFloat())).toInt().coerceIn(1, STARS)
            rating = stars.toFloat()
            listener?.onRatingChanged(stars)
            performClick()
        }
        // Every event is consumed, including the down event, so the view keeps receiving the
        // stream up to the release.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        val cell = width / STARS.toFloat()
        // The radius is 90% of half the smaller of the cell width and the height, so each star
        // fits inside its cell.
        val r = min(cell, height.toFloat()) / 2 * 0.9f
        for (i in 0 until STARS) {
            val cx = cell * i + cell / 2
            val cy = height / 2f
            star.reset()
            for (p in 0 until 10) {
                // Ten points alternate between the outer and inner radius, 36° apart, starting
                // straight up at -90°, which traces a five-pointed star.
                val radius = if (p % 2 == 0) r else r * 0.45f
                val a = Math.PI / 5 * p - Math.PI / 2
                val x = cx + (radius * cos(a)).toFloat()
                val y = cy + (radius * sin(a)).toFloat()
                if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
            // Star i is lit while i is below the rating, so a fractional rating lights the partial
            // star; 2.5 lights three stars.
            canvas.drawPath(star, if (i < rating) on else off)
        }
    }

    private companion object {
        const val STARS = 5
    }
}
