/*
 * Writes each animated value into the owning flash animator's radius field, a 0-to-1 fraction that
 * the flash view scales by canvas height, and posts an invalidate.
 */
package com.microblink.blinkid.fragment.overlay.components.feedback.view;

import android.animation.ValueAnimator;
import android.view.View;

class RadiusListener implements ValueAnimator.AnimatorUpdateListener {
    final SuccessFlashView.FlashAnimator owner;
    final View view;

    RadiusListener(SuccessFlashView.FlashAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.radius = (float) animation.getAnimatedValue();
        view.postInvalidate();
    }
}
