/* Stand-in for Datadog's Android SDK (not served here): the tracking consent values. */
package com.datadog.android.privacy;

public enum TrackingConsent {
    GRANTED, NOT_GRANTED, PENDING
}
