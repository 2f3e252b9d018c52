package com.microblink.blinkcard.fragment.overlay;

/**
 * Enumeration that defines states in which an overlay's UI elements can be.
 */
public enum OverlayState {
    /**
     * States are listed in lifecycle order, from torn down to fully visible.
     */
    DESTROYED,

    CREATED,

    STARTED,

    RESUMED
}
