// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.entities.recognizers;

import android.content.Intent;
import android.os.Parcelable;

/** The recognizers of one scan, handed to the scan screen and back through an Intent. */
public final class RecognizerBundle {

    private static final String EXTRA_RECOGNIZERS = "com.microblink.blinkid.recognizers";

    private final Recognizer<?>[] recognizers;

    public RecognizerBundle(Recognizer<?>... recognizers) {
        this.recognizers = recognizers;
    }

    public Recognizer<?>[] getRecognizers() {
        return recognizers;
    }

    public void saveToIntent(Intent intent) {
        intent.putExtra(EXTRA_RECOGNIZERS, recognizers);
    }

    /** Copies the returned results into this bundle's own recognizers, which the caller reads. */
    public void loadFromIntent(Intent intent) {
        Parcelable[] returned = intent.getParcelableArrayExtra(EXTRA_RECOGNIZERS);
        if (returned == null) {
            return;
        }
        for (int i = 0; i < recognizers.length && i < returned.length; i++) {
            recognizers[i].consumeResult((Recognizer<?>) returned[i]);
        }
    }
}
