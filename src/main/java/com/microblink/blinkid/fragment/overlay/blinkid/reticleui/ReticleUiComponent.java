/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

public abstract class ReticleUiComponent {
}
