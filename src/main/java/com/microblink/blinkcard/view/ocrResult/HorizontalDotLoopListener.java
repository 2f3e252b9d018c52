/*
 * Ends one round of OcrResultHorizontalDotsView. Attached to the last dot, it hides that dot,
 * clears the host's animating flag and posts a new startAnimations call on the given handler, so
 * the next pending result is shown without waiting for another submit.
 */
package com.microblink.blinkcard.view.ocrResult;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HorizontalDotLoopListener implements Animation.AnimationListener {

    final OcrResultHorizontalDotsView host;
    final ImageView dot;
    final Handler handler;

    HorizontalDotLoopListener(OcrResultHorizontalDotsView host, final ImageView dot, final Handler handler) {
        this.host = host;
        this.dot = dot;
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dot.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        dot.setVisibility(View.INVISIBLE);
        host.animating = false;
        // The restart is posted only while the handler's looper thread is alive; otherwise the
        // loop stops here and resumes only when submitOcrResult calls startAnimations again.
        if (handler.getLooper().getThread().isAlive()) {
            handler.post(new Runnable() {
                public void run() {
                    host.startAnimations();
                }
            });
        }
    }

    public void onAnimationRepeat(Animation animation) {

    }
}
