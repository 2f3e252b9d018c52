/*
 * Shows a tilt hint on the card image by making the view visible, setting the theme's
 * flipStartImage, inflating the animator resource for the chosen direction, zeroing rotation and
 * starting it. The inflated set is kept in a field so cancel can stop the most recent run.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import resources.AnimatorIds;

class CardTiltAnimator implements ReticleImageAnimation {

    /**
     * Holds the set from the latest animateImage call; null until then, so cancel before any run
     * does nothing.
     */
    private AnimatorSet animatorSet;

    private TiltDirection direction;

    public CardTiltAnimator(TiltDirection direction) {
        this.direction = direction;
    }

    @Override
    public void animateImage(ImageView cardView, ReticleOverlayTheme theme) {
        Context context = cardView.getContext();
        cardView.setVisibility(View.VISIBLE);
        cardView.setImageDrawable(theme.flipStartImage);
        int animResID = 0;
        switch (direction) {
            case NEUTRAL:
                animResID = AnimatorIds.animation_card_to_centered_position;
                break;
            case UP:
                animResID = AnimatorIds.animation_card_tilt_up;
                break;
            case DOWN:
                animResID = AnimatorIds.animation_card_tilt_down;
                break;
            case LEFT:
                animResID = AnimatorIds.animation_card_tilt_left;
                break;
            case RIGHT:
                animResID = AnimatorIds.animation_card_tilt_right;
                break;
        }
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, animResID);
        animatorSet.setTarget(cardView);

        // Rotation is zeroed before starting so each run begins from a flat card, whatever angle
        // an earlier run left.
        cardView.setRotationX(0f);
        cardView.setRotationY(0f);

        animatorSet.start();
    }

    @Override
    public void cancel() {
        Animator current = this.animatorSet;
        if (current != null) {
            current.removeAllListeners();
            // Listeners are removed first so no end callback fires, and end() moves the set to its
            // final values before cancel(), leaving the view at the end pose.
            animatorSet.end();
            animatorSet.cancel();
        }
    }

    public enum TiltDirection {
        NEUTRAL,
        LEFT,
        RIGHT,
        UP,
        DOWN
    }
}
