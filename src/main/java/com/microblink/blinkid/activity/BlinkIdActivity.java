/*
 * Scan activity whose options are read from the launching intent as BlinkIdScanOptions and whose
 * result intent is filled from the presenter.
 */
package com.microblink.blinkid.activity;

import android.content.Intent;

import com.microblink.blinkid.fragment.overlay.blinkid.ReticleOverlayController;

import settings.BlinkIdScanOptions;
import settings.ScanOptions;

/**
 * Scan activity configured by {@link BlinkIdScanOptions}.
 */
public final class BlinkIdActivity extends ScanActivity {

    /**
     * Writes the recognizer bundle first, then the high-resolution images. The cast assumes the
     * options created a ReticleOverlayController presenter.
     */
    @Override
    protected final void handleResult(Intent result) {
        ((ReticleOverlayController)presenter).getRecognizerBundle().saveToIntent(result);
        ((ReticleOverlayController)presenter).getHighResImages().saveToIntent(result);
    }

    @Override
    protected final ScanOptions createOptions(Intent intent) {
        return new BlinkIdScanOptions(intent);
    }
}
