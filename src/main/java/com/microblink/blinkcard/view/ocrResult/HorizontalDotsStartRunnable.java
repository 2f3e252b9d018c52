/*
 * Starts one prepared round on the view's handler. It scales each of the first count dots
 * uniformly by its entry in scales, raises the host's animating flag, then starts animation i on
 * dot i. The view passes the character significances as scales, so better-recognised characters
 * get larger dots.
 */
package com.microblink.blinkcard.view.ocrResult;

import android.view.View;
import android.view.animation.Animation;

import java.util.List;

class HorizontalDotsStartRunnable implements Runnable {
    final OcrResultHorizontalDotsView host;
    final int count;
    final float[] scales;
    final List animations;

    HorizontalDotsStartRunnable(OcrResultHorizontalDotsView host, final int count, final float[] scales, final List animations) {
        this.host = host;
        this.count = count;
        this.scales = scales;
        this.animations = animations;
    }

    public void run() {
        for (int i = 0; i < count; ++i) {
            final View dot = host.dots[i];
            final float scale = scales[i];
            dot.setScaleX(scale);
            dot.setScaleY(scale);
        }

        // Raised before any animation starts, so a startAnimations call arriving meanwhile returns
        // without building a new round.
        host.animating = true;
        for (int i = 0; i < count; ++i) {
            host.dots[i].startAnimation((Animation) animations.get(i));
        }
    }
}
