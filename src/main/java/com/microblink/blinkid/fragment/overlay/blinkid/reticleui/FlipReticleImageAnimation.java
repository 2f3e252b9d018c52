/*
 * Plays a two-phase flip on the reticle image. It shows the theme's start drawable and runs the
 * inflated FLIP_START animator set on it, then, when that set ends, swaps to the end drawable and
 * runs FLIP_END. The single currentAnimator field holds whichever set is running, so cancel stops
 * the phase in progress and clears its listeners, and a cancelled first phase does not chain into
 * the second.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import animation.SimpleAnimatorListener;

import res.AnimatorIds;

class FlipReticleImageAnimation implements ReticleImageAnimation {

    /**
     * Null until the first animateImage call; replaced by the FLIP_END set when the second phase
     * begins.
     */
    private AnimatorSet currentAnimator;

    @Override
    public void animateImage(final ImageView imageView, final ReticleOverlayTheme theme) {
        final Context context = imageView.getContext();

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(theme.flipStartImage);
        // Rotations are reset so a run restarted after cancel begins from a flat image, not from
        // the angles where the last run stopped.
        imageView.setRotationX(0);
        imageView.setRotationY(0);

        currentAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorIds.FLIP_START);
        currentAnimator.setTarget(imageView);
        currentAnimator.start();

        currentAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing this listener from the finished start set stops it from firing again;
                // the FLIP_END set gets no listener, so the sequence stops after two phases.
                currentAnimator.removeAllListeners();
                imageView.setImageDrawable(theme.flipEndImage);
                currentAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, AnimatorIds.FLIP_END);
                currentAnimator.setTarget(imageView);
                currentAnimator.start();
            }
        });
    }

    @Override
    public void cancel() {
        if (currentAnimator != null) {
            // Listeners are removed first so that end(), which reports onAnimationEnd, does not
            // start the FLIP_END phase.
            currentAnimator.removeAllListeners();
            currentAnimator.end();
            currentAnimator.cancel();
        }
    }
}
