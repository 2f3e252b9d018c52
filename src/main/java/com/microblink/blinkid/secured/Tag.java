package com.microblink.blinkid.secured;

/**
 * Marker type with no members.
 */
public interface Tag {
}
