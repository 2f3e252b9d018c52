/*
 * Static factory that returns a new CaptureHelper for the given activity on every call; the class
 * is never instantiated.
 */
package com.zenraren.veoride.scan;

/** The Dagger provider of the capture screen's helper. */
public final class CaptureHelperProvider {
    private CaptureHelperProvider() {
    }

    public static CaptureHelper provideCaptureHelper(CaptureActivity activity) {
        return new CaptureHelper(activity);
    }
}
