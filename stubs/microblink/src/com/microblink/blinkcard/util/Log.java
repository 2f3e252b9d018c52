// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.util;

/** The SDK's log: messages go to Android's log under the caller's class name. */
public final class Log {

    private Log() {
    }

    public static void log(Class<?> caller, String message) {
        android.util.Log.d(caller.getSimpleName(), message);
    }
}
