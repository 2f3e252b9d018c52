// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.entities.recognizers;

import android.content.Intent;
import android.os.Parcelable;

/** The recognizers of one scan, handed to the scan screen and back through an Intent. */
public final class RecognizerBundle {

    private static final String EXTRA_RECOGNIZERS = "com.microblink.blinkcard.recognizers";

    private final Recognizer<?>[] recognizers;

    public RecognizerBundle(Recognizer<?>... recognizers) {
        this.recognizers = recognizers;
    }

    /** The scan screen's copy of the caller's recognizers. */
    public static RecognizerBundle fromIntent(Intent intent) {
        Parcelable[] parcelled = intent.getParcelableArrayExtra(EXTRA_RECOGNIZERS);
        Recognizer<?>[] recognizers = new Recognizer<?>[parcelled == null ? 0 : parcelled.length];
        for (int i = 0; i < recognizers.length; i++) {
            recognizers[i] = (Recognizer<?>) parcelled[i];
        }
        return new RecognizerBundle(recognizers);
    }

    public void saveToIntent(Intent intent) {
        intent.putExtra(EXTRA_RECOGNIZERS, recognizers);
    }

    /** Copies the returned results into this bundle's own recognizers, which the caller reads. */
    public void loadFromIntent(Intent intent) {
        RecognizerBundle returned = fromIntent(intent);
        for (int i = 0; i < recognizers.length && i < returned.recognizers.length; i++) {
            recognizers[i].consumeResult(returned.recognizers[i]);
        }
    }
}
