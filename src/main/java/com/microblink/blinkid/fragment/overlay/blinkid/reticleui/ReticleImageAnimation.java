/*
 * Declares how the reticle image is animated and stopped; HIDE only removes the image from layout
 * and has nothing to cancel.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import android.view.View;
import android.widget.ImageView;

interface ReticleImageAnimation {

    ReticleImageAnimation HIDE = new ReticleImageAnimation() {
        @Override
        public void animateImage(ImageView imageView, ReticleOverlayTheme theme) {
            imageView.setVisibility(View.GONE);
        }

        @Override
        public void cancel() {
        }
    };

    void animateImage(ImageView imageView, ReticleOverlayTheme theme);
    /**
     * Stops any running animation; in the implementations shown, calling it while nothing runs
     * does nothing.
     */
    void cancel();
}
