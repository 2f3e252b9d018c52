/*
 * A RecyclerView that caps its measured height at android:maxHeight when that attribute is set. It
 * keeps the touch stream from its parent while it can still scroll in the direction of the drag.
 * dispatchTouchEvent stores the down point, compares every move against it, and lets the parent
 * intercept again on up or cancel.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MaxHeightRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(context, attrs, defStyle) {

    private var maxHeight = -1
    private var downX: Int = 0
    private var downY: Int = 0

    init {
        attrs?.let {
            val kk = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.maxHeight))
            // -1 means no limit; onMeasure changes the height spec only when this value is zero or
            // more.
            maxHeight = kk.getDimensionPixelSize(0, -1)
            kk.recycle()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // The larger offset from the down point picks the axis. A drag up by 30 px gives
                // downY - moveY = 30, which asks whether the content can still scroll down; the
                // parent may take over once it cannot.
                if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    parent.requestDisallowInterceptTouchEvent(canScrollHorizontally(downX - moveX))
                } else {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(downY - moveY))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var newHeightSpec = heightSpec
        val height = MeasureSpec.getSize(newHeightSpec)
        if (maxHeight >= 0) {
            when (MeasureSpec.getMode(newHeightSpec)) {
                MeasureSpec.UNSPECIFIED -> {
                    newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                }
                MeasureSpec.EXACTLY -> {
                    // An EXACTLY spec of 800 with maxHeight 500 becomes EXACTLY 500, while a spec
                    // of 300 stays at 300.
                    val h = height.coerceAtMost(maxHeight)
                    newHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                }
                MeasureSpec.AT_MOST -> {
                    val h = height.coerceAtMost(maxHeight)
                    newHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                }
                else -> {
                    newHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                }
            }
        }

        super.onMeasure(widthSpec, newHeightSpec)
    }
}
