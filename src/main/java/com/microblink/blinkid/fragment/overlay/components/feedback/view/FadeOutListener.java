/*
 * Writes each animated value into the owning flash animator's alpha and posts an invalidate. The
 * code matches the fade-in listener, so the falling 1-to-0 direction comes from the animator it is
 * attached to.
 */
package com.microblink.blinkid.fragment.overlay.components.feedback.view;

import android.animation.ValueAnimator;
import android.view.View;

class FadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    final SuccessFlashView.FlashAnimator owner;
    final View view;

    FadeOutListener(SuccessFlashView.FlashAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.alpha = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
