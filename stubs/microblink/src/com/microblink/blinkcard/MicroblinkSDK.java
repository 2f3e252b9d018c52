// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard;

import android.content.Context;

import com.microblink.blinkcard.licence.InvalidLicenceKeyException;

public final class MicroblinkSDK {

    private MicroblinkSDK() {
    }

    /** Refuses every licence file: the stand-in reads none of them as valid. */
    public static void setLicenseFile(String licenseFile, Context context) {
        throw new InvalidLicenceKeyException("Licence " + licenseFile + " refused: no valid BlinkCard licence");
    }
}
