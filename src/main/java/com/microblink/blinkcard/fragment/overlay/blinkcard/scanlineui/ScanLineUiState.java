/*
 * Defines the overlay's UI states, each with an error flag, a minimum display time and an error
 * string resource. transition maps camera detection statuses onto these states.
 */
package com.microblink.blinkcard.fragment.overlay.blinkcard.scanlineui;

import res.IncludeLayoutBinding;

import androidx.annotation.StringRes;

import com.microblink.blinkcard.view.recognition.DetectionStatus;
import com.microblink.blinkcard.view.viewfinder.RectangleViewfinder;

import ui.FlipAnimator;

enum ScanLineUiState {
    SCANNING(false, 0, 0),
    /**
     * Held for the flip animation length, although transitionTo lets FLIP_ANIMATION itself replace
     * any state immediately.
     */
    FLIP_ANIMATION(false, FlipAnimator.ANIMATION_DURATION_MS, 0),
    ERROR_MOVE_CLOSER(true, RectangleViewfinder.ERROR_DURATION_MS, IncludeLayoutBinding.moveCloser),
    ERROR_MOVE_FARTHER(true, RectangleViewfinder.ERROR_DURATION_MS, IncludeLayoutBinding.moveFarther),
    ERROR_CARD_NOT_FULLY_VISIBLE(true, RectangleViewfinder.ERROR_DURATION_MS, IncludeLayoutBinding.cardNotFullyVisible);


    public final boolean isError;
    /**
     * The time a state must stay before another state may replace it; 0 for SCANNING means it can
     * be left at once.
     */
    public final long minDurationMs;
    @StringRes
    public final int errorMessage;

    ScanLineUiState(boolean isError, long minDurationMs, int errorMessage) {
        this.isError = isError;
        this.minDurationMs = minDurationMs;
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the state that follows {@code currentState} for the given detection status.
     */
    public static ScanLineUiState transition(ScanLineUiState currentState, DetectionStatus detection) {
        switch (detection) {
            case CAMERA_TOO_HIGH:
                return ERROR_MOVE_CLOSER;
            case CAMERA_TOO_NEAR:
            case PARTIAL_OBJECT:
            case DOCUMENT_TOO_CLOSE_TO_EDGE:
                return ERROR_MOVE_FARTHER;
            case SUCCESS:
            case FALLBACK_SUCCESS:
                return SCANNING;
            default:
                return currentState;
        }
    }
}
