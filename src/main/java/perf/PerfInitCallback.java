/*
 * Init callback registered with AppStateTracker. It calls FirebasePerformance.c(); if that throws
 * IllegalStateException, it logs a warning instead of propagating the exception.
 */
package perf;

import appstate.AppStateTracker;

import com.google.firebase.perf.FirebasePerformance;

import perflog.PerfLogger;

public final class PerfInitCallback implements AppStateTracker.InitCallback {
    private static final PerfLogger logger = PerfLogger.getInstance();

    @Override // appstate.AppStateTracker.InitCallback
    public void onFirebaseInitialized() {
        try {
            FirebasePerformance.c();
        } catch (IllegalStateException e) {
            logger.warn("FirebaseApp is not initialized. Firebase Performance will not be collecting any performance metrics until initialized. %s", e);
        }
    }
}
