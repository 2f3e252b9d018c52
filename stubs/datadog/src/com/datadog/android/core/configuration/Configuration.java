/* Stand-in for Datadog's Android SDK (not served here): the configuration builder calls the app makes. */
package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy;

public final class Configuration {
    public final boolean rumEnabled;
    public final float rumSessionSampleRate;

    private Configuration(Builder builder) {
        rumEnabled = builder.rumEnabled;
        rumSessionSampleRate = builder.sampleRate;
    }

    public static final class Builder {
        private final boolean rumEnabled;
        private float sampleRate = 100f;

        /**
         * Only rumEnabled is kept; the SDK also acts on the other three flags.
         */
        public Builder(boolean logsEnabled, boolean tracesEnabled, boolean crashReportsEnabled, boolean rumEnabled) {
            this.rumEnabled = rumEnabled;
        }

        /**
         * Records nothing here, nor do the other track and use calls; the SDK's builder applies
         * them.
         */
        public Builder trackInteractions() {
            return this;
        }

        public Builder trackLongTasks(long thresholdMs) {
            return this;
        }

        public Builder trackBackgroundRumEvents(boolean enabled) {
            return this;
        }

        public Builder sampleRumSessions(float samplingRate) {
            sampleRate = samplingRate;
            return this;
        }

        public Builder useViewTrackingStrategy(ActivityViewTrackingStrategy strategy) {
            return this;
        }

        public Builder useSite(DatadogSite site) {
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
