// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

/** Which recognition modes are allowed; all are by default. */
public final class RecognitionModeFilter {

    private final boolean[] enabled;

    public RecognitionModeFilter() {
        this(true, true, true, true, true, true);
    }

    public RecognitionModeFilter(boolean mrzId, boolean mrzVisa, boolean mrzPassport,
                                 boolean photoId, boolean fullDocument, boolean barcodeId) {
        enabled = new boolean[]{mrzId, mrzVisa, mrzPassport, photoId, fullDocument, barcodeId};
    }
}
