/*
 * Shows one dot while its animation runs and hides it again when the animation ends, so the dot
 * stays invisible both before its start offset elapses and after it has flashed; repeats are
 * ignored.
 */
package com.microblink.blinkcard.view.ocrResult;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class DotVisibilityListener implements Animation.AnimationListener {
    final ImageView dot;

    DotVisibilityListener(OcrResultHorizontalDotsView host, final ImageView dot) {
        this.dot = dot;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dot.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        dot.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
