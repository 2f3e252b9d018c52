/*
 * Draws a spinner of eight spokes around the view centre, each spoke fainter than the one before.
 * It rotates by adding one step to startAngle and redrawing every 200 ms on the main thread. The
 * attributes are read once at construction, and that also builds the colour table onDraw uses on
 * every frame. The loop starts on attach when autoStart is set and stops on detach. start and stop
 * can also drive it directly.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import com.zenraren.veoride.R

class LoadingView : View {

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    loadAttributes(context, attrs, defStyleAttr, 0)
  }

  // 线颜色
  var color = Color.argb(255, 255, 255, 255)
  // 起始角
  var startAngle = 0
  // 线宽
  var strokeWidth = 0f

  // 是否自动开始
  private var autoStart = false
  // 透明度减淡的目标值
  private var targetAlpha = 0

  private var paint: Paint? = null
  // 将上述透明色分为8份
  private val segmentCount = 8
  // 每份线旋转的角度
  private val angleStep = 360 / segmentCount
  // 颜色表，存储每一段的颜色
  private val segmentColors = IntArray(segmentCount)
  // 时间循环
  private val handler = Handler(Looper.getMainLooper())
  // 每循环一次就旋转一次，动画效果
  private val tickRunnable = object : Runnable {
    override fun run() {
      startAngle += angleStep
      invalidate()
      handler.postDelayed(this, 200)
    }
  }

  /**
   * 初始化画笔
   */
  private fun initPaint() {
    paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val a = Color.alpha(color)
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    // With colour alpha 255 and targetAlpha 0, the step is 255 / 8 = 31, so the spokes get alpha
    // 255, 224, 193 and so on down to 38.
    val stepAlpha: Int = Math.abs(a - targetAlpha) / segmentCount
    // 透明线
    for (i in segmentColors.indices) {
      segmentColors[i] = Color.argb(a - stepAlpha * i, r, g, b)
    }
    paint!!.strokeCap = Paint.Cap.ROUND
  }

  private fun polarX(angle: Int, radius: Float) = (radius * cos(angle * Math.PI / 180)).toFloat()

  private fun polarY(angle: Int, radius: Float) = (radius * sin(angle * Math.PI / 180)).toFloat()

  /**
   * 从R.styleable中加载自定义属性
   */
  private fun loadAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView, defStyleAttr, defStyleRes)
    // The indices must match the order of the attributes in R.styleable.LoadingView.
    color = a.getColor(1, color)
    startAngle = a.getInt(2, startAngle)
    strokeWidth = a.getDimension(3, strokeWidth)
    // autoStart falls back to true when the attribute is absent, so by default the spinner runs on
    // attach.
    autoStart = a.getBoolean(0, true)
    a.recycle()

    // 初始化画笔
    initPaint()
  }

  fun start() {
    handler?.post(tickRunnable)
  }

  fun stop() {
    handler?.removeCallbacks(tickRunnable)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    if (autoStart) start()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    handler?.apply {
      stop()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    val centerX = width / 2
    val centerY = height / 2
    val radius = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) * 0.5f

    // A width of zero is replaced on the first draw by a value taken from the radius. angleStep /
    // 2 is the integer 22, so a radius of 100 gives 50 × cos 22° / 2, about 23.
    if (strokeWidth == 0f) strokeWidth = polarX(angleStep / 2, radius / 2) / 2
    paint!!.strokeWidth = strokeWidth

    // Spoke i points at startAngle minus i × 45 degrees, so the most opaque spoke leads and the
    // fainter ones trail behind it. Each spoke runs from half the radius out to the radius less
    // half the stroke, which keeps the round cap inside the circle.
    for (i in segmentColors.indices) {
      // 设置线条颜色
      paint!!.color = segmentColors[i]
      // 线段 = 画布中心坐标 + 终点角度，半径和用于设置线段开始和结束的位置
      canvas.drawLine(
        // x起点
        centerX + polarX(startAngle + -angleStep * i, radius / 2),
        // y起点
        centerY + polarY(startAngle + -angleStep * i, radius / 2),
        // x终点
        centerX + polarX(startAngle + -angleStep * i, radius - strokeWidth / 2),
        // y终点
        centerY + polarY(startAngle + -angleStep * i, radius - strokeWidth / 2),
        paint!!
      )
    }
  }
}
