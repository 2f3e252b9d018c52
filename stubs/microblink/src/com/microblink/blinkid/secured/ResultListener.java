// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.secured;

/** Told when a result holder's result is ready. */
interface ResultListener {
    void onEvent();
}
