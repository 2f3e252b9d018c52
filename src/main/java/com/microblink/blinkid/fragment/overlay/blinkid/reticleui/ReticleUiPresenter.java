/*
 * Connects the overlay controller with the onboarding view. When guidance is shown, it pauses
 * scanning and cancels the tooltip. When guidance is finished or skipped, it resumes scanning and
 * schedules the tooltip after the stored timeout, without animation. The constructor registers the
 * presenter as the view's listener, so callbacks can arrive as soon as the presenter is built.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import com.microblink.blinkid.fragment.overlay.blinkid.BaseBlinkIdOverlayController;

import java.util.concurrent.atomic.AtomicBoolean;

import onboarding.OverlayAssistant;
import onboarding.OverlayListener;

public class ReticleUiPresenter implements OverlayListener {

    private final BaseBlinkIdOverlayController overlayController;
    private final OverlayAssistant view;
    private final long timeoutMs;
    /**
     * getAndSet makes showIntroductionOnce act only on the first call, even across threads.
     */
    public final AtomicBoolean invoked = new AtomicBoolean(false);

    public ReticleUiPresenter(BaseBlinkIdOverlayController overlayController, OverlayAssistant view, long timeoutMs) {
        this.overlayController = overlayController;
        this.view = view;
        this.timeoutMs = timeoutMs;
        bindPresenter();
    }

    private void bindPresenter() {
        this.view.setListener(this);
    }

    @Override
    public void onOnboardingFinished() {
        overlayController.resumeScanning();
        view.scheduleTooltip(timeoutMs, false);
    }

    @Override
    public void showIntroductionOnce() {
        if (!invoked.getAndSet(true)) {
            view.showIntroduction(overlayController.getOverlayContext());
        }
    }

    @Override
    public void onOnboardingShown() {
        overlayController.pauseScanning();
        view.cancelTooltip();
    }

    @Override
    public void onIntroductionSkipped() {
        overlayController.resumeScanning();
        view.scheduleTooltip(timeoutMs, false);
    }
}
