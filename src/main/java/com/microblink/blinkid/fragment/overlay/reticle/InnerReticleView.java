/*
 * Draws four stroked arcs around the view center, and their length and rotation follow the two
 * progress values of a ReticleAnimator. setup must run before draw or setAnimationEnabled, because
 * it creates the paint, the inset and the animator. When the animator set ends, the listener
 * resets it and queues another start through a main-looper handler. The animation therefore loops:
 * the first pass grows the arcs, and each later pass only rotates them at full length. The arc
 * square is cached on the first draw and rebuilt only after resetBounds.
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

public class InnerReticleView extends View {
    /**
     * Created in setup, so it is null until setup has run.
     */
    ReticleAnimator animator;
    /**
     * Half the side of the square the arcs are drawn in, in pixels, read from Dimens.arcRadius.
     */
    private Float strokeInset;
    private Paint paint;
    @Nullable
    private RectF bounds = null;
    private boolean animationEnabled = true;
    /**
     * Bound to the main looper, so queued starts run on the UI thread whatever thread requested
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingRunnable;

    public InnerReticleView(@NonNull Context context) {
        this(context, null, 0);
    }

    public InnerReticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerReticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes any earlier pending start, so at most one is queued at a time. A 0 ms delay still
     * runs it only after the messages already queued.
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

    private void restartAnimation() {
        // Defers scheduleStart to a later loop turn, so when called from onAnimationEnd the
        // isStarted check runs after the current end callback has returned.
        this.handler.post(this::scheduleStart);
    }

    /**
     * Re-checks both conditions because they may change between posting and running, for example
     * if animation is disabled in between.
     */
    private void startIfIdle() {
        if (!this.animator.isStarted() && this.animationEnabled) {
            this.animator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Square of side 2 × inset centered on the canvas. For example, a 400×300 canvas with an
        // inset of 50 gives (150, 100, 250, 200).
        if (this.bounds == null) {
            this.bounds = new RectF(
                    canvas.getWidth() / 2f - this.strokeInset,
                    canvas.getHeight() / 2f - this.strokeInset,
                    canvas.getWidth() / 2f + this.strokeInset,
                    canvas.getHeight() / 2f + this.strokeInset);
        }

        final float primaryProgress = animator.getPrimaryProgress();
        final float secondaryProgress = animator.getSecondaryProgress();

        {
            final RectF bounds = this.bounds;
            // Rotates all four arcs together by up to 180° as secondary progress goes from 0 to 1.
            final float startAngle = secondaryProgress * 180f;
            final float startMultiplier = primaryProgress;
            // At primary 0 all arcs sit at startAngle with zero sweep. At primary 1 the offsets
            // 67.5, 157.5, 247.5 and 337.5, each 90° apart, with a 45° sweep center the arcs on
            // 90°, 180°, 270° and 360°. At 0.5, the first arc starts at 33.75° and sweeps 22.5°.
            final float sweep = primaryProgress * 45f;

            canvas.drawArc(bounds, startAngle + 67.5f * startMultiplier, sweep, false, this.paint);
            canvas.drawArc(bounds, startAngle + 157.5f * startMultiplier, sweep, false, this.paint);
            canvas.drawArc(bounds, startAngle + 247.5f * startMultiplier, sweep, false, this.paint);
            canvas.drawArc(bounds, startAngle + 337.5f * startMultiplier, sweep, false, this.paint);
        }
    }

    /**
     * The next draw rebuilds the arc square from the current canvas size.
     */
    public void resetBounds() {
        this.bounds = null;
    }

    public void setAnimationEnabled(boolean animationEnabled) {

        // The flag is written before stop() because cancelling fires the end listener, and the
        // restart it queues must see the flag already false.
        this.animationEnabled = animationEnabled;
        if (this.animationEnabled && !this.animator.isStarted()) {
            restartAnimation();
        } else if (!this.animationEnabled) {
            this.animator.stop();
        }
    }

    /**
     * Configures the inner view color, stroke width and stroke inset.
     *
     * @param color inner reticle stroke color
     */
    public void setup(@ColorInt int color) {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(color);
        // Must follow setColor, which also replaces the alpha. 127 is about half opacity.
        this.paint.setAlpha(127);
        this.paint.setStrokeWidth(7f);
        this.paint.setAntiAlias(true);
        this.strokeInset = getContext().getResources().getDimension(Dimens.arcRadius);

        this.animator = new ReticleAnimator(this);
        // After each run the animator is reset and started again. The first run lasts 2600 ms,
        // ending when the secondary animator finishes (2000 ms delay + 600 ms). Later runs last
        // 1000 ms (400 ms delay + 600 ms).
        this.animator.addListener(new animators.SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                InnerReticleView.this.animator.reset();
                InnerReticleView.this.restartAnimation();
            }
        });
    }
}
