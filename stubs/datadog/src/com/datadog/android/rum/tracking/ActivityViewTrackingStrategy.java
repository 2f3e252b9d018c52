/* Stand-in for Datadog's Android SDK (not served here): tracks activities as views. */
package com.datadog.android.rum.tracking;

public final class ActivityViewTrackingStrategy {
    public final boolean trackExtras;

    public ActivityViewTrackingStrategy(boolean trackExtras) {
        this.trackExtras = trackExtras;
    }
}
