package com.microblink.blinkid.fragment.overlay.components.feedback.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Draws a filled circle that grows and fades in and out around a relative center. setup must run
 * before draw, start or reset, since paint and flashAnimator are created there.
 */
public class SuccessFlashView extends View {

    @Nullable
    PointF relativeCenter;
    private Paint paint;
    private int baseAlpha;
    FlashAnimator flashAnimator;

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public SuccessFlashView(@NonNull Context context) {
        this(context, null, 0);
    }

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public SuccessFlashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is the superclass constructor, usually you don't need to use it yourself.
     */
    public SuccessFlashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resets the flash animation, and cancels it, if it is running.
     */
    public void reset() {
        flashAnimator.reset();
    }

    /**
     * Starts the flash animation if it isn't already started.
     */
    public void start() {
        flashAnimator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float x, y;
        // A center outside 0..1 on either axis, or none at all, falls back to the view center
        // instead of drawing off-canvas.
        if (this.relativeCenter != null
                && (this.relativeCenter.x >= 0 && this.relativeCenter.x <= 1)
                && (this.relativeCenter.y >= 0 && this.relativeCenter.y <= 1)) {
            x = width * this.relativeCenter.x;
            y = height * this.relativeCenter.y;
        } else {
            x = width / 2f;
            y = height / 2f;
        }

        // Drawn at half the paint's own alpha at most; for example, an opaque color (255) peaks at
        // 127 when the fade reaches 1.
        this.paint.setAlpha((int) (baseAlpha * flashAnimator.getAlpha() / 2));
        canvas.drawCircle(
                x,
                y,
                canvas.getHeight() * flashAnimator.getRadius(),
                this.paint);
    }

    /**
     * Sets the center of success flash view.
     *
     * @param relativeCenter point that is relative position of center
     */
    public void setRelativeCenter(PointF relativeCenter) {
        this.relativeCenter = relativeCenter;
    }

    /**
     * Configures the success flash view color, and created the success flash animator.
     */
    public void setup(@ColorInt int color) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        this.paint.setAntiAlias(true);

        // Captured after setColor so the color's own alpha becomes the ceiling for the fade.
        this.baseAlpha = paint.getAlpha();
        this.flashAnimator = new FlashAnimator(this);
    }

    /**
     * Defines the animations for the success flash view.
     */
    class FlashAnimator {
        float alpha;
        float radius;
        private final AnimatorSet animatorSet;

        FlashAnimator(View view) {
            this.alpha = 0f;
            this.radius = 0f;

            final ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
            // Fade-in and radius growth both begin at 400 ms. Fade-out starts at 600 ms, exactly
            // when the 200 ms fade-in ends, so alpha goes 0 to 1 and back to 0 by 800 ms.
            fadeInAnimator.setStartDelay(400);
            fadeInAnimator.addUpdateListener(new FadeInListener(this, view));

            final ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration(200);
            fadeOutAnimator.setStartDelay(600);
            fadeOutAnimator.addUpdateListener(new FadeOutListener(this, view));

            final ValueAnimator radiusAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
            radiusAnimator.setInterpolator(new interpolators.EaseInterpolator());
            radiusAnimator.setStartDelay(400);
            radiusAnimator.addUpdateListener(new RadiusListener(this, view));

            this.animatorSet = new AnimatorSet();
            this.animatorSet.playTogether(fadeInAnimator, fadeOutAnimator, radiusAnimator);
        }

        final float getAlpha() {
            return alpha;
        }

        final float getRadius() {
            return radius;
        }

        /**
         * Calling this while the set is running is ignored, so repeated calls don't restart the
         * flash.
         */
        final void start() {
            if (!this.animatorSet.isRunning()) {
                this.animatorSet.start();
            }
        }

        /**
         * Zeroing alpha and radius makes the next draw show nothing even if the animation was cut
         * off mid-flash.
         */
        final void reset() {
            this.animatorSet.cancel();
            this.alpha = 0f;
            this.radius = 0f;
        }
    }
}
