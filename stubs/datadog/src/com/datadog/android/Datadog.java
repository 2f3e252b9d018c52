/*
 * Stand-in for Datadog's Android SDK (com.datadoghq:dd-sdk-android 1.x), which no registry here
 * serves: the members the app calls. Monitoring is a remote service, so nothing is sent; the
 * stand-in only remembers that it was initialised and with which consent.
 */
package com.datadog.android;

import android.content.Context;

import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;

public final class Datadog {
    private static boolean initialized;
    private static TrackingConsent consent;

    private Datadog() {
    }

    /**
     * Credentials and configuration are dropped here; the SDK starts its features from them.
     */
    public static void initialize(Context context, Credentials credentials, Configuration configuration,
            TrackingConsent trackingConsent) {
        initialized = true;
        consent = trackingConsent;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
