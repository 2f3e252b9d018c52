/* Stand-in for Datadog's Android SDK (not served here): a RUM monitor that records nothing. */
package com.datadog.android.rum;

public final class RumMonitor {
    private RumMonitor() {
    }

    public static final class Builder {
        public RumMonitor build() {
            return new RumMonitor();
        }
    }
}
