/*
 * Assigns a CaptureHelper to a CaptureActivity's public field; the private constructor keeps the
 * class static-only.
 */
package com.zenraren.veoride.scan;

/** Dagger's members injector of CaptureActivity: its CaptureHelper. */
public final class CaptureActivityInjector {
    private CaptureActivityInjector() {
    }

    public static void injectCaptureHelper(CaptureActivity activity, CaptureHelper helper) {
        activity.captureHelper = helper;
    }
}
