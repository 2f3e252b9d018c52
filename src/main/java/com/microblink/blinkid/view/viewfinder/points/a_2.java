/*
 * Restarts an animation on the view each time it runs. It cancels any animator still held in the
 * view's field q, then builds, configures and starts a 250 ms eased ValueAnimator that reports
 * every frame back to the view.
 */
package com.microblink.blinkid.view.viewfinder.points;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

final class a_2 implements Runnable {

    final PointSetView c;

    a_2(PointSetView view) {
        this.c = view;
    }

    @Override
    public final void run() {
        if (c.q != null) {
            c.q.cancel();
        }

        // Animates from the pair (x, t) to the swapped pair (t, x).
        c.q = ValueAnimator.ofObject(c.new a_2(0),
                new PointSetView.b_2(c.x, c.t),
                new PointSetView.b_2(c.t, c.x));

        c.q.setDuration(250);
        c.q.setInterpolator(new AccelerateDecelerateInterpolator());
        c.q.addUpdateListener(c);
        c.q.start();
    }
}
