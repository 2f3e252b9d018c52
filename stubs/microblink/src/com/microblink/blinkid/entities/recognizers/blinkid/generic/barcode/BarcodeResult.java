// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.entities.recognizers.blinkid.generic.barcode;

/** A view of the engine's barcode result; the owner keeps the native data alive. */
public final class BarcodeResult {

    private final long nativeContext;
    private final Object owner;

    public BarcodeResult(long nativeContext, Object owner) {
        this.nativeContext = nativeContext;
        this.owner = owner;
    }
}
