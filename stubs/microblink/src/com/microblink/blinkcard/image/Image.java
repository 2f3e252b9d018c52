// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.image;

/** A camera image of the engine; none is made without a licence. */
public final class Image {

    private Image() {
    }
}
