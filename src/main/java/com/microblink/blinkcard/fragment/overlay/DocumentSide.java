/*
 * Names which of two document sides is meant: the first or the second.
 */
package com.microblink.blinkcard.fragment.overlay;

public enum DocumentSide {
    FIRST_SIDE,

    SECOND_SIDE
}
