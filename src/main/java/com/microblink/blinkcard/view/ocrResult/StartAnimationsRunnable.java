/*
 * Starts the prepared animations on an OcrResultDotsView in list order, animation i on dot i; the
 * view's dots array must hold at least as many dots as there are animations.
 */
package com.microblink.blinkcard.view.ocrResult;

import android.view.animation.Animation;

import java.util.List;

class StartAnimationsRunnable implements Runnable {
    final OcrResultDotsView view;
    final List animations;

    StartAnimationsRunnable(OcrResultDotsView host, final List animations) {
        this.view = host;
        this.animations = animations;
    }

    public void run() {
        for (int i = 0; i < animations.size(); ++i) {
            view.dots[i].startAnimation((Animation) animations.get(i));
        }
    }
}
