/*
 * A ViewPager that ignores touches: it never intercepts or consumes them, so swipes never turn the
 * page and children still get their events.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoScrollViewPager : ViewPager {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  // 重写onTouchEvent使其不触发滑动
  override fun onTouchEvent(ev: MotionEvent?): Boolean {
    return false
  }

  // 重写onInterceptTouchEvent使其不拦截点击事件
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return false
  }
}
