/*
 * Supplies a Detector through a single accessor method.
 */
package com.microblink.blinkid.secured;

public interface HandleProvider {
    Detector getHandle();
}
