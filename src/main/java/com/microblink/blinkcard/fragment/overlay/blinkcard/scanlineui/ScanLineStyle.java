/*
 * Reads the scan line overlay's drawables and resource ids from the caller's style. It passes
 * Styles.scanLineOverlayStyle and the scanLineOverlay styleable attributes to OverlayStyle.
 */
package com.microblink.blinkcard.fragment.overlay.blinkcard.scanlineui;

import res.Styles;
import res.Styleables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import config.OverlayStyle;

class ScanLineStyle extends OverlayStyle {
    /**
     * These initializers run after the super constructor returns, so the getters read from
     * whatever OverlayStyle has set up by then.
     */
    final Drawable successDrawable = getDrawable(Styleables.scanLineSuccessDrawable);
    final Drawable errorDrawable = getDrawable(Styleables.scanLineErrorDrawable);
    final Drawable lineDrawable = getDrawable(Styleables.scanLineLineDrawable);
    final Drawable backgroundDrawable = getDrawable(Styleables.scanLineBackgroundDrawable);
    /**
     * Holds a resource id, not a resolved color; it is handed to TextStyler.ColorStyler.
     */
    final int textColor = getResourceId(Styleables.scanLineTextColor);
    final int textAppearance = getResourceId(Styleables.scanLineTextAppearance);

    ScanLineStyle(Context context, int styleResource) {
        super(context, styleResource, Styles.scanLineOverlayStyle);
    }

    @Override
    protected int[] getStyleableAttributes() {
        return Styleables.scanLineOverlay;
    }
}
