/* Stand-in for Datadog's Android SDK (not served here): the sites the app can name. */
package com.datadog.android;

public enum DatadogSite {
    /**
     * Only US1 here; the SDK's enum lists other sites too.
     */
    US1
}
