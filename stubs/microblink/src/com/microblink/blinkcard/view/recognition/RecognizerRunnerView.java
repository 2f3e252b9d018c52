// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.view.recognition;

import android.content.Context;
import android.widget.FrameLayout;

import com.microblink.blinkcard.licence.InvalidLicenceKeyException;

import callback.RecognitionCallback;

/** The camera and recognition view. Recognition needs a valid licence; none is, so starting reports the licence error. */
public class RecognizerRunnerView extends FrameLayout {

    private RecognitionCallback callback;

    public RecognizerRunnerView(Context context) {
        super(context);
    }

    public void startScanning(RecognitionCallback callback) {
        this.callback = callback;
        callback.onError(new InvalidLicenceKeyException("Scanning refused: no valid BlinkCard licence"));
    }

    public void resumeScanning() {
        if (callback != null) {
            startScanning(callback);
        }
    }

    public void stopScanning() {
        callback = null;
    }
}
