/*
 * Reads the reticle overlay's styled attributes once, in the constructor, into final fields
 * holding drawables, colours, sizes and style resource ids. The base OverlayTheme receives the
 * given theme together with the reticle overlay theme resource, and getStyleable names the
 * attribute set. recycle is called after the last read, so every attribute must be read before
 * that call. The onboarding overlay, the pager adapter and the flip animation consume these
 * fields.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import res.ReticleOverlayAttrs;
import res.ScanTheme;

import ui.OverlayTheme;

class ReticleOverlayTheme extends OverlayTheme {

    final Drawable tooltipIcon;
    final Drawable nextIcon;
    final Drawable backIcon;
    final Drawable doneIcon;
    final Drawable skipIcon;
    final Drawable closeIcon;
    /**
     * The drawables shown before and after the flip in FlipReticleImageAnimation.
     */
    final Drawable flipStartImage;
    final Drawable flipEndImage;
    final Drawable pageDotIcon;
    final int tooltipMargin;
    final int tooltipColor;
    final int pageDotSize;
    final int pageDotSpacing;
    final int buttonMargin;
    final int pageIndicatorMargin;
    final int pageIndicatorColor;
    final Drawable onboardingIcon;
    final int pageIndicatorInactiveColor;
    final Drawable dialogIcon;
    final int dialogIconColor;
    final int overlayBackgroundColor;
    /**
     * The text appearance fields hold style resource ids, which the onboarding overlay passes to
     * setTextAppearance.
     */
    final int tooltipTextAppearance;
    /**
     * Colour used to tint the tooltip background drawable.
     */
    final int tooltipBackgroundTint;

    /**
     * Resource ids, not resolved colours, handed on to the onboarding pager adapter.
     */
    final int pageSelectedColor;
    final int pageUnselectedColor;

    final int buttonTextAppearance;
    final int introTitleTextAppearance;
    final int introMessageTextAppearance;
    final int doneButtonTextAppearance;
    final int adapterBackgroundColor;

    /**
     * Applied to the intro dialog's window background with SRC mode.
     */
    final int dialogTintColor;

    /**
     * ctx and theme go to OverlayTheme together with the reticle overlay theme resource.
     */
    ReticleOverlayTheme(Context ctx, int theme) {
        super(ctx, theme, ScanTheme.RETICLE_OVERLAY_THEME);

        tooltipIcon = getDrawable(ReticleOverlayAttrs.TOOLTIP_ICON);
        nextIcon = getDrawable(ReticleOverlayAttrs.NEXT_ICON);
        backIcon = getDrawable(ReticleOverlayAttrs.BACK_ICON);
        doneIcon = getDrawable(ReticleOverlayAttrs.DONE_ICON);
        skipIcon = getDrawable(ReticleOverlayAttrs.SKIP_ICON);
        closeIcon = getDrawable(ReticleOverlayAttrs.CLOSE_ICON);
        flipStartImage = getDrawable(ReticleOverlayAttrs.FLIP_START_IMAGE);
        flipEndImage = getDrawable(ReticleOverlayAttrs.FLIP_END_IMAGE);
        tooltipMargin = getColor(ReticleOverlayAttrs.TOOLTIP_MARGIN);
        tooltipColor = getResourceId(ReticleOverlayAttrs.TOOLTIP_COLOR);
        tooltipBackgroundTint = getColor(ReticleOverlayAttrs.TOOLTIP_BACKGROUND_TINT);
        pageDotSize = getColor(ReticleOverlayAttrs.PAGE_DOT_SIZE);
        pageDotSpacing = getColor(ReticleOverlayAttrs.PAGE_DOT_SPACING);
        buttonMargin = getColor(ReticleOverlayAttrs.BUTTON_MARGIN);
        pageIndicatorMargin = getColor(ReticleOverlayAttrs.PAGE_INDICATOR_MARGIN);
        pageDotIcon = getDrawable(ReticleOverlayAttrs.PAGE_DOT_ICON);
        pageIndicatorColor = getColor(ReticleOverlayAttrs.PAGE_INDICATOR_COLOR);
        onboardingIcon = getDrawable(ReticleOverlayAttrs.ONBOARDING_ICON);
        pageIndicatorInactiveColor = getResourceId(ReticleOverlayAttrs.PAGE_INDICATOR_INACTIVE_COLOR);
        dialogIcon = getDrawable(ReticleOverlayAttrs.DIALOG_ICON);
        dialogIconColor = getColor(ReticleOverlayAttrs.DIALOG_ICON_COLOR);
        overlayBackgroundColor = getColor(ReticleOverlayAttrs.OVERLAY_BACKGROUND_COLOR);
        getDrawable(ReticleOverlayAttrs.OVERLAY_DRAWABLE);
        tooltipTextAppearance = getResourceId(ReticleOverlayAttrs.TOOLTIP_TEXT_APPEARANCE);

        pageSelectedColor = getResourceId(ReticleOverlayAttrs.PAGE_SELECTED_COLOR);
        pageUnselectedColor = getResourceId(ReticleOverlayAttrs.PAGE_UNSELECTED_COLOR);
        buttonTextAppearance = getResourceId(ReticleOverlayAttrs.BUTTON_TEXT_APPEARANCE);
        introTitleTextAppearance = getResourceId(ReticleOverlayAttrs.INTRO_TITLE_TEXT_APPEARANCE);
        introMessageTextAppearance = getResourceId(ReticleOverlayAttrs.INTRO_MESSAGE_TEXT_APPEARANCE);
        doneButtonTextAppearance = getResourceId(ReticleOverlayAttrs.DONE_BUTTON_TEXT_APPEARANCE);
        adapterBackgroundColor = getColor(ReticleOverlayAttrs.ADAPTER_BACKGROUND_COLOR);

        dialogTintColor = getColor(ReticleOverlayAttrs.DIALOG_TINT_COLOR);


        // Must stay last: no attribute can be read after recycle.
        recycle();
    }

    /**
     * Returns the attribute array for this theme; final, so subclasses keep the same attribute
     * set.
     */
    @Override
    protected final int[] getStyleable() {
        return ReticleOverlayAttrs.RETICLE_OVERLAY;
    }
}
