/*
 * Drives a progress ring with two 600 ms animators played together: a linear sweep and a fade
 * using the default interpolator. Each update stores the value and posts an invalidate to the
 * view. phase stays 0 until setComplete, which pins fade at 1 and sets phase to 1. From then on
 * the fade listener ignores updates, so only the sweep keeps moving on later runs. stop cancels
 * the set and zeroes everything.
 */
package com.microblink.blinkid.fragment.overlay.reticle;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ProgressAnimator {
    private float sweepProgress;
    private float fadeProgress;
    private int phase = 0;
    private final AnimatorSet animatorSet;

    ProgressAnimator(View view) {
        this.sweepProgress = 0f;
        this.fadeProgress = 0f;

        final ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.addUpdateListener(animation -> updateSweep(view, animation));

        final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        fadeAnimator.addUpdateListener(animation -> updateFade(view, animation));

        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(fadeAnimator, sweepAnimator);
    }

    private void updateFade(View view, ValueAnimator animation) {
        // Once fade reaches exactly 1, whether from its own last frame or from setComplete, later
        // updates are ignored and the resting ring stays full.
        if (this.fadeProgress != 1f) {
            this.fadeProgress = (float) animation.getAnimatedValue();
            view.postInvalidate();
        }
    }

    private void updateSweep(View view, ValueAnimator animation) {
        this.sweepProgress = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }

    /**
     * 0 or 1. ProgressView multiplies it by 255 to give the alpha of the moving arc.
     */
    final int getPhase() {
        return this.phase;
    }

    final boolean isStarted() {
        return this.animatorSet.isStarted();
    }

    final float getSweepProgress() {
        return this.sweepProgress;
    }

    public void addListener(animators.SimpleAnimatorListener listener) {
        this.animatorSet.addListener(listener);
    }

    final void setComplete() {
        this.sweepProgress = 0f;
        this.fadeProgress = 1f;
        this.phase = 1;
    }

    final float getFadeProgress() {
        return this.fadeProgress;
    }

    final void start() {
        if (!this.animatorSet.isRunning()) {
            this.animatorSet.start();
        }
    }

    /**
     * Values are zeroed after cancel(), so they override whatever the end listener sets while the
     * cancel is running.
     */
    final void stop() {
        this.animatorSet.cancel();
        this.sweepProgress = 0f;
        this.fadeProgress = 0f;
        this.phase = 0;
    }

}
