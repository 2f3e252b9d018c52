// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.image;

/** A view of an engine image; the owner keeps the native data alive. */
public final class Image {

    private final long nativeContext;
    private final boolean ownedByOwner;
    private final Object owner;

    Image(long nativeContext, boolean ownedByOwner, Object owner) {
        this.nativeContext = nativeContext;
        this.ownedByOwner = ownedByOwner;
        this.owner = owner;
    }
}
