/*
 * Declares the operations of a detector: start and stop, region-of-interest and orientation setup,
 * progress, duration and timestamp-based readiness queries, and release.
 */
package com.microblink.blinkid.secured;

import android.graphics.RectF;

import com.microblink.blinkid.hardware.orientation.Orientation;

public interface Detector {
    void setRoi(RectF roi);

    void release();

    long getTimestamp();

    double getProgress();

    boolean isReady(long timestamp);

    long getDuration();

    void start();

    void stop();

    void setOrientation(Orientation orientation);
}
