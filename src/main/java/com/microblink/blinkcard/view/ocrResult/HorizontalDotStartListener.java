/*
 * Attached to the first dot of a horizontal round: when that dot starts it raises the host's
 * animating flag, which makes startAnimations return early, and shows the dot; it hides the dot
 * when its animation ends.
 */
package com.microblink.blinkcard.view.ocrResult;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HorizontalDotStartListener implements Animation.AnimationListener {
    final OcrResultHorizontalDotsView host;
    final ImageView dot;

    HorizontalDotStartListener(OcrResultHorizontalDotsView host, final ImageView dot) {
        this.host = host;
        this.dot = dot;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        host.animating = true;
        dot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dot.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
