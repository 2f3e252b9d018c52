/*
 * Concrete BlinkID controller that uses DefaultOverlayPresenter. When the view supplies a reticle,
 * the reticle presenter is reset together with every overlay reset.
 */
package com.microblink.blinkid.fragment.overlay.blinkid;

import com.microblink.blinkid.fragment.overlay.blinkid.reticleui.ReticleUiPresenter;

import listeners.RecognitionListener;

public class ReticleOverlayController extends BaseBlinkIdOverlayController {
    private final ReticleUiPresenter reticleUi;

    public ReticleOverlayController(BlinkIdOverlaySettings settings,
                                    RecognitionListener callback,
                                    BlinkIdOverlayView overlayView) {
        super(settings, callback, overlayView);

        // only show reticle if view is defined
        if (overlayView.getReticleUi() != null) {
            // The presenter receives this controller, so it can only be created after the base
            // constructor has run. reticleUi stays null when the view has no reticle, which is why
            // resetOverlay checks for null.
            this.reticleUi = new ReticleUiPresenter(this, overlayView.getReticleUi(), settings.reticleOptions);
        } else {
            this.reticleUi = null;
        }
    }

    @Override
    protected final OverlayPresenter createPresenter() {
        // Runs during the base constructor, before reticleUi is assigned, so it reads no fields of
        // this class.
        return new DefaultOverlayPresenter();
    }

    @Override
    protected final void resetOverlay() {
        super.resetOverlay();

        if (reticleUi != null) {
            reticleUi.resetState();
        }
    }
}
