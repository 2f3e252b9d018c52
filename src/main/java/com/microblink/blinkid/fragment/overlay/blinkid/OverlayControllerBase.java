/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.microblink.blinkid.fragment.overlay.blinkid;

public abstract class OverlayControllerBase {
}
