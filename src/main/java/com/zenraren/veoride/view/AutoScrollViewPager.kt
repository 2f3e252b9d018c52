/*
 * A ViewPager that can only be moved from code: it swallows every touch, and page changes animate
 * with a fixed slow duration. Both constructors use reflection to replace ViewPager's private
 * scroller with a DurationScroller set to 1200 ms. If the reflective lookup or assignment fails,
 * the stack trace is printed and the stock scroller stays, so paging still works at the default
 * speed.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import java.lang.reflect.Field

class AutoScrollViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        try {
            // The field is looked up by its private name inside ViewPager, so the swap only works
            // while that field exists with this name and type.
            val mScrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            val mScroller = DurationScroller(context, FastOutSlowInInterpolator())
            // Every animated page change, whatever distance, takes 1200 ms through the overrides
            // below.
            mScroller.setDuration(1200)
            mScrollerField.setAccessible(true)
            mScrollerField.set(this, mScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        try {
            val mScrollerField: Field = ViewPager::class.java.getDeclaredField("mScroller")
            val mScroller = DurationScroller(context, FastOutSlowInInterpolator())
            mScroller.setDuration(1200)
            mScrollerField.setAccessible(true)
            mScrollerField.set(this, mScroller)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class DurationScroller : Scroller {
        /**
         * Default used until setDuration is called; the constructors always replace it with 1200.
         */
        private var duration = 500

		constructor(context: Context?, interpolator: Interpolator?) : super(
            context, interpolator
        ) {
        }

		fun setDuration(duration: Int) {
            this.duration = duration
        }

        // The requested duration is ignored in favour of the configured one
        override fun startScroll(
            startX: Int, startY: Int, dx: Int, dy: Int,
            duration: Int
        ) {
            super.startScroll(startX, startY, dx, dy, this.duration)
        }

        /**
         * The four-argument form would otherwise use Scroller's built-in default duration, so it
         * is routed to the configured value too.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            super.startScroll(startX, startY, dx, dy, duration)
        }
    }

    /**
     * Returning true without calling super consumes every event here, so child pages never get
     * touches and the framework never reaches the two handlers below through this path.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
