/*
 * Scan activity whose options are read from the launching intent as LegacyVerificationOptions. Its
 * result intent is filled from the presenter.
 */
package com.microblink.blinkid.activity;

import android.content.Intent;

import com.microblink.blinkid.fragment.overlay.blinkid.ReticleOverlayController;

import settings.LegacyVerificationOptions;
import settings.ScanOptions;

/**
 * Scan activity configured by {@link LegacyVerificationOptions}.
 */
@Deprecated
public final class LegacyDocumentVerificationActivity extends ScanActivity {

    /**
     * Unlike the other scan activities, this one writes the high-resolution images before the
     * recognizer bundle. The cast assumes a ReticleOverlayController presenter.
     */
    @Override
    protected final void handleResult(Intent result) {
        ((ReticleOverlayController)presenter).getHighResImages().saveToIntent(result);
        ((ReticleOverlayController)presenter).getRecognizerBundle().saveToIntent(result);
    }

    @Override
    protected final ScanOptions createOptions(Intent intent) {
        return new LegacyVerificationOptions(intent);
    }
}
