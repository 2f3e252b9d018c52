/*
 * Clears the animating flag of an OcrResultDotsView when an animation ends, so that view can start
 * its next batch of dot animations; start and repeat events are ignored.
 */
package com.microblink.blinkcard.view.ocrResult;

import android.view.animation.Animation;

class AnimatingFlagResetListener implements Animation.AnimationListener {
    final OcrResultDotsView view;

    AnimatingFlagResetListener(final OcrResultDotsView view) {
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        view.animating = false;
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
