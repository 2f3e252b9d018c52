/*
 * Defines what a BlinkID overlay controller needs from its view: retry dialogs for each scan
 * outcome, a layout and reticle built around the recognizer runner view, and the display of hints,
 * detection status, errors and mandatory-field tooltips.
 */
package com.microblink.blinkid.fragment.overlay.blinkid;

import android.app.Activity;
import android.view.ViewGroup;

import com.microblink.blinkid.fragment.overlay.blinkid.reticleui.ScanRecognitionMode;
import com.microblink.blinkid.view.recognition.DetectionStatus;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import dialog.RetryDialogInfo;

import highlight.ScanOverlayHighlighter;

import reticle.OverlayAssistant;

public interface BlinkIdOverlayView {
    RetryDialogInfo getFirstSideDialog();
    RetryDialogInfo getSecondSideDialog();
    RetryDialogInfo getStageDialog();
    RetryDialogInfo getSuccessDialog();

    void onSideComplete();
    void resetScanState();

    void setScanningActive(boolean active);

    void onSideStarted();

    OverlayAssistant getReticleUi();

    void setDetectionStatus(final DetectionStatus detectionStatus);

    void showStartHint();

    void setFlashEnabled(boolean enabled);

    void hideHints();

    void setOrientation(int rotation);

    void cleanup();

    void setHintVisible(boolean visible);

    ScanOverlayHighlighter createReticle(RecognizerRunnerView recognizerRunnerView);

    void setMultiSide(boolean isMultiSide);

    ViewGroup createLayout(Activity activity, RecognizerRunnerView rv);

    /**
     * The controller waits this many milliseconds before it delivers a finished result.
     */
    long getTimeout();

    void setScanMode(ScanRecognitionMode scanRecognitionMode);

    void showError(ProcessingError error);

    /**
     * The controller passes the tooltip string resources for up to two missing fields.
     */
    void showMandatoryFieldTooltips(int[] mandatoryFiledMissingTooltipsStringResources,
                                           Activity activity);

    /**
     * The only error kind the controller reports through showError.
     */
    enum ProcessingError {
        MANDATORY_FIELD_MISSING
    }
}
