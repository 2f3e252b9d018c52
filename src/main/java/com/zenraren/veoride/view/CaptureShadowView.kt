/*
 * Draws a scanner viewfinder overlay: it darkens everything outside a centred square, draws corner
 * brackets, and animates a glowing oval that slides down inside the square. The square is computed
 * once from the display size and cached. Each onDraw seeds the scan range from the square, and
 * drawShadow draws the oval and advances it by moveStep. A delayed invalidate limited to the
 * square then schedules the next frame, so the loop keeps running while the view is drawn and
 * scanBitmap is null. Once a bitmap is set, the square shows it dimmed instead and no further
 * frame is requested.
 */
package com.zenraren.veoride.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.SweepGradient
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager
import com.zenraren.veoride.R
import timber.log.Timber

class CaptureShadowView : View {
    /**
     * Alpha out of 255 used when drawing the result bitmap.
     */
    private val TRANSPARENT_MASK: Int = 160

    /**
     * One Paint is shared by all steps; each step sets its own colour or shader, and setting a
     * colour also resets the alpha left over from TRANSPARENT_MASK.
     */
    private var paint: Paint
    var textPaint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)
    private val isDrawRect = true
    private var framingRect: Rect? = null

    /**
     * The oval is gradientSize px tall and moves moveStep px every refreshDelay ms; for a 600 px
     * square that is 120 frames, at least 1.2 s per sweep.
     */
    private val gradientSize: Int = 10
    private val moveStep: Int = 5
    private val refreshDelay: Long = 10L
    private val farme = 20
    /**
     * Pixels added on each side of the square when requesting the partial redraw.
     */
    private val refreshFix = 6


    private val gradientColors: IntArray = intArrayOf(
        0x00, 0x40, 0x80, 0xC0,
        0xFF, 0xC0, 0x80, 0x40
    )

    var mRect: Rect? = Rect()

    var mDrawable: GradientDrawable? = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(
            Color.parseColor("#CACACA"),
            Color.RED,
            Color.parseColor("#CACACA")
        )
    )

    private var maskColor: Int = getResources().getColor(R.color.viewfinder_mask)

    private var resultColor: Int = getResources().getColor(R.color.result_view)

    private var cornerColor: Int = getResources().getColor(R.color.neutral_0)

    private var scanBitmap: Bitmap? = null


    private var possibleResultColor: Int = getResources().getColor(R.color.possible_result_points)

    private var possibleResultPoints: ArrayList<Any> = ArrayList(5)
    private var lastPossibleResultPoints: List<*>? = null

    var i: Int = 0

    /**
     * Current top of the glow and the bottom limit, in view pixels; a zero in either makes onDraw
     * reseed them from the framing rect.
     */
    var scannerStart: Int = 0
    var scannerEnd: Int = 0


    constructor(context: Context) : super(context) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)

    }

    constructor(context: Context, att: AttributeSet, defStyle: Int) : super(context, att, defStyle) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG)

    }

    /**
     * Fills an oval gradientSize tall, inset 2*gradientSize from each side, with a radial gradient
     * centred on it (radius 360) that fades from cornerColor toward its faint version. Example
     * with top 400 and bottom 1000: the oval is drawn at 400, 405 and so on up to 1000. The next
     * call draws nothing and resets to 400.
     */
    private fun drawShadow(canvas: Canvas, rect: Rect) {
        paint.color = cornerColor
        //向下传播的渐变
        val lg2 = LinearGradient(
            rect.left.toFloat(), scannerStart.toFloat(),
            rect.left.toFloat(), (scannerStart + gradientSize).toFloat(),
            toAlphaColor(cornerColor), cornerColor, Shader.TileMode.MIRROR
        )
        //光晕渐变
        val rg = RadialGradient(
            (rect.left + rect.width() / 2).toFloat(), (scannerStart + gradientSize / 2).toFloat(),
            360f, cornerColor, toAlphaColor(cornerColor), Shader.TileMode.MIRROR
        )
        //光晕渐变2
        val sg = SweepGradient(
            (rect.left + rect.width() / 2).toFloat(),
            (scannerStart + gradientSize).toFloat(),
            toAlphaColor(cornerColor), cornerColor
        )
        val shader = ComposeShader(rg, lg2, PorterDuff.Mode.ADD)
        paint.setShader(rg)
        if (scannerStart <= scannerEnd) {
            val oval = RectF(
                (rect.left + 2 * gradientSize).toFloat(), scannerStart.toFloat(),
                (rect.right - 2 * gradientSize).toFloat(), (scannerStart + gradientSize).toFloat()
            )
            canvas.drawOval(oval, paint)
            scannerStart += moveStep
        } else {
            scannerStart = rect.top
        }
        // Clearing the shader keeps the mask and corners of the next frame flat coloured.
        paint.setShader(null)
    }




    /**
     * Replaces the top byte with 0x20 by editing the hex text. This assumes an eight-digit hex
     * string, which holds only when the input alpha is at least 0x10.
     */
    private fun toAlphaColor(color: Int): Int {
        val value = Integer.toHexString(color)
        val newColor = "20" + value.substring(2)
        return newColor.toInt(16)
    }

    /**
     * Computed lazily once and cached, so later display size changes do not move it. Example: on a
     * 1080x2340 display, size is 648, giving Rect(216, 846, 864, 1494). These are display
     * coordinates, so they match the view only when the view starts at the display's top-left
     * corner.
     */
    @Synchronized
    fun getFramingRect(): Rect? {
        if (framingRect == null) {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val screenResolution = Point()
            display.getSize(screenResolution)

            // 定义取景框的大小（这里假设为屏幕宽度的60%）
            val size = (context.resources.getDisplayMetrics().widthPixels * 0.6).toInt()

            // 计算左上角的坐标
            val left = (screenResolution.x - size) / 2
            val top = (screenResolution.y - size) / 2
            framingRect = Rect(left, top, left + size, top + size)
            Timber.d("Calculated framing rect: $framingRect")

        }
        return framingRect

    }


    override fun onDraw(canvas: Canvas) {
        val rect = getFramingRect()

        if (rect == null) {
            return
        }
        // Starts the sweep at the square's top; when the square's top is 0, this reseeds on every
        // frame.
        if (this.scannerStart == 0 || this.scannerEnd == 0) {
            this.scannerStart = rect.top
            this.scannerEnd = rect.bottom
        }
        val width = canvas.getWidth()
        val height = canvas.getHeight()


        // Local copy so the null check holds for the smart cast below.
        val bitmap = scanBitmap
        if (bitmap != null) {
            paint.color = resultColor
        } else {
            paint.color = maskColor
        }


        // Draw the exterior (i.e. outside the framing rect) darkened
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            rect.top.toFloat(),
            paint
        )
        // Together the four bands cover everything outside the square: full-width bands above and
        // below it, plus side bands between them.
        canvas.drawRect(
            0f,
            rect.top.toFloat(),
            rect.left.toFloat(),
            (rect.bottom + 1).toFloat(),
            paint
        )
        canvas.drawRect(
            (rect.right + 1).toFloat(),
            rect.top.toFloat(),
            width.toFloat(),
            (rect.bottom + 1).toFloat(),
            paint
        )
        canvas.drawRect(
            (0).toFloat(),
            (rect.bottom + 1).toFloat(),
            width.toFloat(),
            height.toFloat(),
            paint
        )

        // In this branch no new frame is posted, so the scan animation stops while a bitmap is
        // shown.
        if (bitmap != null) {
            // Cover the framing rect with a little transparency so that the result view stands out
            paint.alpha = TRANSPARENT_MASK
            // A null source rect draws the whole bitmap scaled into the square.
            canvas.drawBitmap(bitmap, null, rect, paint)
        } else {
            paint.setColor(cornerColor)
            // Block height and width
            val blockHeight: Int = 60
            val blockWidth: Int = 60

            // Offset of corner lines relative to the border
            val offset = 10

            val leftF: Float = rect.left.toFloat()
            val topF: Float = rect.top.toFloat()
            val rightF: Float = rect.right.toFloat()
            val bottomF: Float = rect.bottom.toFloat()

            // Draw the corner lines
            // Top-left corner
            canvas.drawRect(
                (leftF - offset),
                (topF - offset),
                (
                        leftF + blockHeight), topF, paint
            )
            canvas.drawRect(
                (
                        leftF - offset),
                topF,
                leftF,
                (topF + blockWidth),
                paint
            )

            // Top-right corner
            canvas.drawRect(
                (
                        rightF - blockHeight), (topF - offset),
                (rightF + offset),
                topF,
                paint
            )
            canvas.drawRect(
                rightF,
                topF,
                (
                        rightF + offset), (topF + blockWidth), paint
            )

            // Bottom-left corner
            canvas.drawRect(
                (
                        leftF - offset), bottomF,
                (leftF + blockHeight),
                (bottomF + offset),
                paint
            )
            canvas.drawRect(
                (leftF - offset),
                (
                        bottomF - blockWidth), leftF,
                bottomF,
                paint
            )

            // Bottom-right corner
            canvas.drawRect(
                (
                        rightF - blockHeight),
                bottomF,
                (rightF + offset),
                (bottomF + offset),
                paint
            )
            canvas.drawRect(
                rightF, (bottomF - blockWidth),
                (
                        rightF + offset), bottomF,
                paint
            )

            // The glow is drawn after the corners. The delayed invalidate then redraws only the
            // square plus refreshFix, so the darkened mask outside is not repainted every 10 ms.
            drawShadow(canvas, rect)


            // Request another update at the animation interval, but only repaint the framing area,
            // not the entire viewfinder mask.
            postInvalidateDelayed(
                refreshDelay,
                rect.left - refreshFix, rect.top - refreshFix,
                rect.right + refreshFix, rect.bottom + refreshFix
            )
        }
    }
}
