// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.secured;

/** The monitor that guards the creation of an event log's lists. */
final class ListLock {

    private ListLock() {
    }
}
