// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.secured;

/** The tag under which the camera session's state is logged. */
final class SessionLogTag {

    private SessionLogTag() {
    }
}
