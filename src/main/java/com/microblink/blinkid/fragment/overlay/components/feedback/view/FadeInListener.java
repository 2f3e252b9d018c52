/*
 * Copies each animated value of a float ValueAnimator into the owning flash animator's alpha
 * field, then posts an invalidate so the view redraws with the new alpha.
 */
package com.microblink.blinkid.fragment.overlay.components.feedback.view;

import android.animation.ValueAnimator;
import android.view.View;

class FadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final SuccessFlashView.FlashAnimator owner;
    final View view;

    FadeInListener(SuccessFlashView.FlashAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.alpha = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
