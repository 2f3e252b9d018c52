/*
 * Draws a dimmed mask over the whole view except a rounded rectangle placed where a given preview
 * frame sits, with the inside area filled by a separate paint. Until setPreviewWindow supplies
 * that frame, onDraw only logs and draws nothing. The cutout takes its left and top from the
 * frame's x/y, and its right edge mirrors the left across this view's width.
 */
package com.zenraren.veoride.upload

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zenraren.veoride.R
import timber.log.Timber

class ParkingLinesView(
        context: Context,
        attrs: AttributeSet
) : View(context, attrs) {

    private val borderPaint = Paint()
    private val maskPaint = Paint()
    private val clipPath = Path()
    private var previewWindow: FrameLayout? = null

    fun setPreviewWindow(previewWindow: FrameLayout) {
        this.previewWindow = previewWindow
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (previewWindow == null) {
            Timber.d("Preview window is null")
            return
        }

        // onDraw runs many times, so without the reset rectangles would pile up and the even-odd
        // inverse fill would flip regions.
        clipPath.reset()
        val left = previewWindow!!.x
        // Right mirrors left, e.g. width 1080 and frame x 40 give 40..1040, whatever the frame's
        // own width.
        val right = width - previewWindow!!.x
        val top = previewWindow!!.y
        // Reduces to frame y plus frame height, the frame's bottom edge.
        val bottom = height - ((height - previewWindow!!.y) - previewWindow!!.height)
        canvas?.apply {
            clipPath.addRoundRect(left, top, right, bottom, 25.0f, 25.0f, Path.Direction.CW)

            // Inverse fill so the mask covers everything outside the rounded preview area
            clipPath.fillType = Path.FillType.INVERSE_EVEN_ODD
            // Drawn before clipping, so this inner fill is not cut away by the clip.
            drawRoundRect(left, top, right, bottom, 25.0f, 25.0f, borderPaint)
            // With the inverse fill type set above, the clip keeps only the area outside the
            // rounded rectangle, so drawColor paints just the mask.
            clipPath(clipPath)
            drawColor(maskPaint.color)
        }
    }

    init {
        borderPaint.apply {
            color = ContextCompat.getColor(context, R.color.veoTransparent) //inside preview background
        }

        maskPaint.apply {
            color = ContextCompat.getColor(context, R.color.viewfinder_mask) //outside preview background
        }
    }
}
