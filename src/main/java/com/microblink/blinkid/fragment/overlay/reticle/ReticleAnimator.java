/*
 * Holds the two progress values the inner reticle draws with. primary runs 1400 ms after a 400 ms
 * delay and secondary runs 600 ms after a 2000 ms delay, both eased and played together, and each
 * update posts an invalidate. reset reconfigures the animators for later loop passes. stop cancels
 * the set and restores the secondary delay and the primary duration.
 */
package com.microblink.blinkid.fragment.overlay.reticle;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public class ReticleAnimator {
    private float primaryProgress = 0;
    private float secondaryProgress = 0;
    private final ValueAnimator primaryAnimator;
    private final ValueAnimator secondaryAnimator;
    private final AnimatorSet animatorSet;

    ReticleAnimator(View view) {
        // Ends at 1800 ms, so the arcs reach full length 200 ms before the secondary rotation
        // starts at 2000 ms.
        this.primaryAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(1400);
        this.primaryAnimator.setInterpolator(new interpolators.EaseInterpolator());
        this.primaryAnimator.setStartDelay(400);
        this.primaryAnimator.addUpdateListener((animation -> updatePrimary(view, animation)));

        this.secondaryAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        this.secondaryAnimator.setInterpolator(new interpolators.EaseInterpolator());
        this.secondaryAnimator.setStartDelay(2000);
        this.secondaryAnimator.addUpdateListener((animation -> updateSecondary(view, animation)));

        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(this.primaryAnimator, this.secondaryAnimator);
    }

    private void updateSecondary(View view, ValueAnimator animation) {
        this.secondaryProgress = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }

    private void updatePrimary(View view, ValueAnimator animation) {
        this.primaryProgress = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }

    final float getPrimaryProgress() {
        return this.primaryProgress;
    }

    /**
     * The primary animator becomes zero-length and progress is pinned at 1, so the arcs stay full.
     * The secondary delay drops to 400 ms, so a run now ends at 1000 ms instead of 2600 ms.
     */
    final void reset() {
        this.primaryProgress = 1f;
        this.secondaryProgress = 0f;
        this.secondaryAnimator.setStartDelay(400);
        this.primaryAnimator.setDuration(0);
        this.primaryAnimator.setStartDelay(0);
    }

    final float getSecondaryProgress() {
        return this.secondaryProgress;
    }

    public void addListener(animators.SimpleAnimatorListener listener) {
        this.animatorSet.addListener(listener);
    }

    final void start() {
        if (!this.animatorSet.isRunning()) {
            this.animatorSet.start();
        }
    }

    final boolean isStarted() {
        return this.animatorSet.isStarted();
    }

    /**
     * Cancel runs first and fires the end listener's reset, so the assignments after it overwrite
     * the values reset wrote.
     */
    final void stop() {
        this.animatorSet.cancel();
        this.primaryProgress = 0f;
        this.secondaryProgress = 0f;
        this.secondaryAnimator.setStartDelay(2000);
        this.primaryAnimator.setDuration(1400);
    }
}
