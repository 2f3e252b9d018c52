// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.secured;

import com.microblink.blinkid.licence.InvalidLicenceKeyException;

/** Would load the recognition engine; it only runs under a valid licence, which is never set. */
public final class NativeInitializer {

    private NativeInitializer() {
    }

    public static void initialize() {
        throw new InvalidLicenceKeyException("Recognition engine locked: no valid BlinkID licence");
    }
}
