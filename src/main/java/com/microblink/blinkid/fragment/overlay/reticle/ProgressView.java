/*
 * Draws a progress ring with two arcs: a resting arc that grows from 0° to a full circle during
 * the first run, and a 45° arc that circles once per 600 ms run. During the first run the moving
 * arc has alpha 0 because phase is 0. The end listener calls setComplete and queues a restart, so
 * afterwards the full resting ring stays put while the moving arc loops. setup must run first.
 * Starts are queued on a main-looper handler exactly as in the inner reticle view.
 */
package com.microblink.blinkid.fragment.overlay.reticle;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Dimens;

public class ProgressView extends View {
    ProgressAnimator animator;
    private Float strokeInset;
    private Paint paint;
    /**
     * Captured in setup after setAlpha(127), so it holds 127.
     */
    private int restingAlpha;
    @Nullable
    private RectF bounds = null;
    private boolean animationEnabled = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingRunnable;

    public ProgressView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes any earlier pending start, so at most one is queued. The 0 ms delay still runs it
     * after the messages already queued.
     */
    private void scheduleStart() {
        if (!this.animator.isStarted() && this.animationEnabled) {
            if (pendingRunnable != null) {
                this.handler.removeCallbacks(this.pendingRunnable);
            }
            this.pendingRunnable = () -> startIfIdle();
            this.handler.postDelayed(this.pendingRunnable, 0);
        }
    }

    /**
     * Defers the isStarted check to a later loop turn, after the end callback that called this has
     * returned.
     */
    private void restartAnimation() {
        this.handler.post(this::scheduleStart);
    }

    private void startIfIdle() {
        if (!this.animator.isStarted() && this.animationEnabled) {
            this.animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Square of side 2 × inset centered on the canvas, computed once and reused until
        // resetBounds.
        if (this.bounds == null) {
            this.bounds = new RectF(
                    canvas.getWidth() / 2f - this.strokeInset,
                    canvas.getHeight() / 2f - this.strokeInset,
                    canvas.getWidth() / 2f + this.strokeInset,
                    canvas.getHeight() / 2f + this.strokeInset);
        }

        final float sweepProgress = animator.getSweepProgress();
        final float fadeProgress = animator.getFadeProgress();

        {
            // RESTING ARC
            paint.setAlpha(restingAlpha);
            // Starts at 0° and runs clockwise. A fade of 0.25 draws a 90° arc, and 1 draws the
            // full circle.
            canvas.drawArc(bounds, 0f, fadeProgress * 360f, false, paint);

            // MOVING ARC
            paint.setAlpha(animator.getPhase() * 255);
            // The alpha set just above is 0 in phase 0, hiding this arc, and 255 after
            // setComplete. A sweep of 0.5 starts the arc at 180°.
            canvas.drawArc(bounds, sweepProgress * 360f, 45f, false, paint);
        }
    }

    public void resetBounds() {
        this.bounds = null;
    }

    public void setAnimationEnabled(boolean animationEnabled) {

        // Set before stop() because cancelling fires the end listener, and its queued restart must
        // already see the flag as false.
        this.animationEnabled = animationEnabled;
        if (this.animationEnabled && !this.animator.isStarted()) {
            restartAnimation();
        } else if (!this.animationEnabled) {
            this.animator.stop();
        }
    }

    public void setup(@ColorInt int color) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(color);
        // Must follow setColor, which also replaces the alpha.
        this.paint.setAlpha(127);
        this.paint.setStrokeWidth(6f);
        this.paint.setAntiAlias(true);
        this.strokeInset = getContext().getResources().getDimension(Dimens.arcRadius);

        this.restingAlpha = paint.getAlpha();

        this.animator = new ProgressAnimator(this);
        // Each run end marks the ring complete and queues the next run, so the moving arc loops
        // until animation is disabled.
        this.animator.addListener(new animators.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ProgressView.this.animator.setComplete();
                ProgressView.this.restartAnimation();
            }
        });
    }
}
