/*
 * Draws a toggle switch on top of a CheckBox. At construction it turns the background and knob
 * drawables into cached bitmaps; onDraw picks the pair that matches isChecked, stretches the
 * background over the view and places the knob using buttonCenterXOffset. A click runs
 * startAnimation, which sets buttonCenterXOffset and colorGradientFactor through setters that
 * ObjectAnimator finds by property name, and the view is redrawn on each frame. The companion
 * fields are shared by every instance. onDraw sets paint.strokeWidth, which startAnimation then
 * reads to work out the slide distance.
 */
package com.zenraren.veoride.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.zenraren.veoride.R
import com.zenraren.veoride.utils.DensityUtils

class Switcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    /**
     * Pixel shift of the knob away from its resting edge; it starts at 2dp converted to pixels and
     * is later driven from the slide distance down to 0 by the animator.
     */
    private var buttonCenterXOffset: Float = 0f // animation value with offset
    private var backgroundColorUnchecked: Int
    private var backgroundColorChecked: Int
    private var buttonColorUnchecked: Int
    private var buttonColorChecked: Int
    /**
     * Used directly as pixels in onMeasure, so the default size is 52x30 px plus padding, not dp.
     */
    private val defaultWidth = 52
    private val defaultHeight = 30
    private var uncheckedBackgroundBitmap: Bitmap? = null
    private var checkedBackgroundBitmap: Bitmap? = null
    private var uncheckedButtonBitmap: Bitmap? = null
    private var checkedButtonBitmap: Bitmap? = null

    companion object {
        /**
         * These companion values are shared by all Switcher instances, so setAnimateDuration or a
         * stroke width set while one switch draws affects every switch.
         */
        private var paint = Paint()
        private var colorGradientFactor = 1.0f
        private var animateDuration: Long = 300
        private var srcRect = Rect()
        private var dstRect = Rect()
    }

    init {
        backgroundColorUnchecked = ContextCompat.getColor(context, R.color.primary_background_color_darker)
        backgroundColorChecked = ContextCompat.getColor(context, R.color.dialog_border)
        buttonColorUnchecked = ContextCompat.getColor(context, R.color.primary_teal_color)
        buttonColorChecked = ContextCompat.getColor(context, R.color.primary_background_color)
        buttonCenterXOffset = context?.let { DensityUtils.dpToPx(it, 2).toFloat() }!!

        // Load, recolor and cache the background bitmaps only once
        ContextCompat.getDrawable(context, R.drawable.switcher_off)?. also { drawable ->
            uncheckedBackgroundBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            // The Canvas wraps the new bitmap, so width and height here are the drawable's
            // intrinsic size and the drawable fills the whole bitmap.
            Canvas(uncheckedBackgroundBitmap!!).run {
                drawable.setBounds(0, 0, width, height)
                drawable.draw(this)
            }
        }
        // The tint is applied before drawing, so the cached checked background already carries
        // backgroundColorChecked.
        ContextCompat.getDrawable(context, R.drawable.switcher_on_base_accent)?.also { drawable ->
            drawable.setTint(backgroundColorChecked)
            checkedBackgroundBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(checkedBackgroundBitmap!!).run {
                drawable.setBounds(0, 0, width, height)
                drawable.draw(this)}
        }

        // cache the buttons bitmaps only once
        ContextCompat.getDrawable(context, R.drawable.switcher_oval)?.also { drawable ->
            uncheckedButtonBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(uncheckedButtonBitmap!!).run {
                drawable.setBounds(0, 0, width, height)
                drawable.draw(this)
            }
        }
        // Same oval drawable as the unchecked knob, but drawn into its own bitmap so each state
        // has a separate cached bitmap.
        ContextCompat.getDrawable(context, R.drawable.switcher_oval)?.also { drawable ->
            checkedButtonBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(checkedButtonBitmap!!).run {
                drawable.setBounds(0, 0, width, height)
                drawable.draw(this)
            }
        }

        // Removing the CheckBox mark and background leaves only the bitmaps drawn in onDraw
        // visible.
        buttonDrawable = null
        setBackgroundResource(0)
        paint.isAntiAlias = true
        // CompoundButton toggles isChecked before calling the click listener, so the animation
        // runs with the new state already set.
        setOnClickListener { handleClick(this, it) }
    }

    private fun startAnimation() {
        // Example: for a 52x30 view, strokeWidth is 52/40 = 1, so buttonPadding = (30 - 4) / 2 =
        // 13 and targetMaxOffset = 52 - 1 - 1 - 13 - 15 = 22.
        val buttonPadding = (measuredHeight - 4 * paint.strokeWidth) / 2
        val targetMaxOffset =
                measuredWidth - paint.strokeWidth - paint.strokeWidth - buttonPadding - (paint.strokeWidth + paint.strokeWidth + buttonPadding)
        val animatorSet = AnimatorSet()
        // The offset runs from targetMaxOffset down to 0, so the knob starts on the old side and
        // slides to its resting position for the new state.
        val objectAnimatorOffset = ObjectAnimator.ofFloat(this, "buttonCenterXOffset", targetMaxOffset, 0f)
        objectAnimatorOffset.duration = animateDuration
        objectAnimatorOffset.addUpdateListener { this.onAnimationUpdate(it) }
        val objectAnimatorColorGradient = ObjectAnimator.ofFloat(this, "colorGradientFactor", 0f, 1f)
        objectAnimatorColorGradient.duration = animateDuration
        animatorSet.play(objectAnimatorOffset).with(objectAnimatorColorGradient)
        animatorSet.start()
    }

    private fun handleClick(switcher: Switcher, view: View) {
        switcher.startAnimation()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Integer division: any width below 40 px gives a stroke width of 0.
        paint.strokeWidth = (measuredWidth / 40).toFloat()
        // draw background
        val bkgBitmap = if (isChecked) checkedBackgroundBitmap else uncheckedBackgroundBitmap
        // The source rect covers the whole bitmap and the destination covers the whole view, so
        // the background is scaled to fill the view.
        bkgBitmap?.also {
            // Use the cached bitmap here
            srcRect.set(0, 0, it.width, it.height)
            dstRect.set(0, 0, measuredWidth, measuredHeight)
        }
        canvas?.drawBitmap(bkgBitmap!!, srcRect, dstRect, paint)

        // draw button
        val buttonBitmap = if(isChecked) checkedButtonBitmap else uncheckedButtonBitmap
        // When checked, the knob's x position is measured back from the right edge; when
        // unchecked, it is measured forward from strokeWidth. In both cases the offset reaching 0
        // leaves the knob at its resting edge. The knob is centred vertically.
        val horizontalFactor = if (isChecked)
            measuredWidth - buttonBitmap!!.width - buttonCenterXOffset else paint.strokeWidth + buttonCenterXOffset
        canvas?.drawBitmap(buttonBitmap!!, horizontalFactor, (measuredHeight - buttonBitmap.height) / 2f, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Any mode other than EXACTLY, such as AT_MOST or UNSPECIFIED, falls back to the default
        // size plus padding; EXACTLY uses the size the parent gave.
        setMeasuredDimension(if (widthMode != MeasureSpec.EXACTLY) paddingLeft + defaultWidth + paddingRight else widthSize,
                if (heightMode != MeasureSpec.EXACTLY) paddingTop + defaultHeight + paddingBottom else heightSize)
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        // Called on every animator frame so onDraw picks up the new buttonCenterXOffset.
        this.invalidate()
    }

    fun setAnimateDuration(duration: Long) {
        animateDuration = duration
    }

    fun setBackgroundColorChecked(colorResId: Int) {
        backgroundColorChecked = colorResId
        // The checked background bitmap is rebuilt with the new tint, so the change shows on the
        // next draw.
        ContextCompat.getDrawable(context, R.drawable.switcher_on_base_accent)?.also { drawable ->
            drawable.setTint(backgroundColorChecked)
            checkedBackgroundBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(checkedBackgroundBitmap!!).run {
                drawable.setBounds(0, 0, width, height)
                drawable.draw(this)}
        }
    }

    fun setBackgroundColorUnchecked(colorResId: Int) {
        backgroundColorUnchecked = colorResId
    }

    fun setBkgBitmapUnchecked(bkgBitmapResId: Int) {
        ContextCompat.getDrawable(context, bkgBitmapResId)?.also { drawable ->
            uncheckedBackgroundBitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
            Canvas(uncheckedBackgroundBitmap!!).run {
                drawable.setBounds(0, 0, width, height)
                drawable.draw(this)
            }
        }
    }

    /**
     * ObjectAnimator calls this setter through the "buttonCenterXOffset" property name; renaming
     * it stops the slide animation.
     */
    fun setButtonCenterXOffset(offset: Float) {
        buttonCenterXOffset = offset
    }

    fun setButtonColorChecked(colorResId: Int) {
        buttonColorChecked = colorResId
    }

    fun setButtonColorUnchecked(colorResId: Int) {
        buttonColorUnchecked = colorResId
    }

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        // Redraws right away so a change of checked state made in code shows without waiting for a
        // click animation.
        invalidate()
    }

    /**
     * ObjectAnimator calls this setter through the "colorGradientFactor" property name. The value
     * is stored in the companion field, so it is shared by all instances.
     */
    fun setColorGradientFactor(factor: Float) {
        colorGradientFactor = factor
    }
}
