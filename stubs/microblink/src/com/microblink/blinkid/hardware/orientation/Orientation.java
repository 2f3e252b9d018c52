// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.hardware.orientation;

/** The device's orientation as the camera engine reports it; the classes in the build only pass it on. */
public enum Orientation {
}
