// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.entities.recognizers.blinkid;

/** How the data read from a document's sides agree, indexed by the engine's ordinal; no caller in the build names one. */
public enum DataMatchState {
}
