/*
 * Runnable that replaces a PointSetView's animator with a new one each time it runs. The view's
 * animator field is state shared with the view and is both read and written here.
 */
package com.microblink.blinkcard.view.viewfinder.points;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Restarts the point set animation of a {@link PointSetView}, animating
 * between its two point sets in both directions.
 */
class PointSetAnimator implements Runnable {

    final PointSetView view;

    PointSetAnimator( PointSetView view ) {
        this.view = view;
    }

    @Override
    public void run() {
        // Cancelling first keeps an older animator from still sending updates to the view
        // alongside the new one.
        if ( view.animator != null ) {
            view.animator.cancel();
        }
        // The evaluator blends from the pair (first, second) to the swapped pair (second, first);
        // each frame goes to the view as update listener.
        view.animator = ValueAnimator.ofObject( view.new PointSetPairEvaluator(),
                view.new PointSetPair( view.firstPoints, view.secondPoints ),
                view.new PointSetPair( view.secondPoints, view.firstPoints ) );
        view.animator.setDuration( 250 );
        view.animator.setInterpolator( new AccelerateDecelerateInterpolator() );
        view.animator.addUpdateListener( view );
        view.animator.start();
    }
}
