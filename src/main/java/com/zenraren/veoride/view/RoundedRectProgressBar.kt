/*
 * Draws a rounded background over the whole view, then a rounded progress rectangle from the left
 * edge that covers progress / max of the width. Both use the same corner radius. Values come from
 * styled attributes at construction and from setProgress, which asks for a redraw.
 */
package com.zenraren.veoride.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zenraren.veoride.R

class RoundedRectProgressBar @JvmOverloads @SuppressLint("NonConstantResourceId") constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : View(context, attrs, defStyle) {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  private var cornerRadius: Float = 0f
  private var progress: Int = 0
  private var max: Int = 0
  private var progressColor: Int = 0
  private var backgroundColor: Int = 0

  init {
    val typedArray = context.theme.obtainStyledAttributes(
      attrs, R.styleable.RoundedRectProgressBar, defStyle, 0)
    typedArray.apply {
      for (index in 0 until indexCount) {
        // The branches match each attribute's index within R.styleable.RoundedRectProgressBar, so
        // they depend on the attribute order there. Any attribute absent from the XML leaves its
        // field at 0.
        when (val attr = getIndex(index)) {
          0 -> backgroundColor = getColor(
            attr,
            ContextCompat.getColor(context, R.color.neutral_100)
          )
          1 -> progressColor = getColor(
            attr,
            ContextCompat.getColor(context, R.color.brand_500)
          )
          2 -> max = getInteger(attr, 10)
          3 -> progress = getInteger(attr, 0)
          4 -> cornerRadius =
            getDimension(attr, 20f)
        }
      }
    }
  }

  fun setProgress(newProgress: Int, newMax: Int) {
    max = newMax
    progress = when {
      // The value is clamped into 0..newMax: with max 10, 12 becomes 10 and -3 becomes 0.
      newProgress > max -> newMax
      newProgress < 0 -> 0
      else -> newProgress
    }
    postInvalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // 背景
    paint.color = backgroundColor
    paint.style = Paint.Style.FILL
    val rectF = RectF(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint)

    // 进度
    paint.color = progressColor
    paint.style = Paint.Style.FILL
    // The width is multiplied by progress as integers before the division: 200 px with progress 3
    // and max 10 gives 600 / 10 = 60 px.
    val progressF = RectF(0f, 0f, (measuredWidth * progress).toFloat() / max, measuredHeight.toFloat())
    canvas.drawRoundRect(progressF, cornerRadius, cornerRadius, paint)
  }
}
