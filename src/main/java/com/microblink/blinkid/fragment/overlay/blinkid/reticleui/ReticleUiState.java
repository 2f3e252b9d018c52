/*
 * Lists the visual states of the scanning reticle, each bundling fixed display settings: the
 * reticle kind to draw, whether the inner reticle and progress show, whether it counts as a
 * detection or processing error, how status messages are timed, which card image animation runs
 * and a duration in milliseconds. Each constant passes these positionally to the single
 * constructor, which only copies them into final fields.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import androidx.annotation.NonNull;

import com.microblink.blinkid.fragment.overlay.reticle.ReticleView;
import com.microblink.blinkid.fragment.overlay.reticle.StatusMessageMode;

/**
 * Arguments follow constructor order: reticle type, inner reticle, progress, detection error,
 * processing error, message mode, card animation, duration; for example CAMERA_TOO_HIGH sets only
 * the fourth flag, a detection error, and PROCESSING only the third, showing progress.
 */
public enum ReticleUiState {

    /**
     * Camera is in scanning mode waiting for the card.
     */
    SENSING(
            ReticleView.Type.DEFAULT,
            true,
            false,
            false,
            false,
            StatusMessageMode.DELAYED,
            ReticleImageAnimation.HIDE,
            0L),

    /**
     * Card is detected, camera is locked on card and is currently processing it's data.
     */
    PROCESSING(
            ReticleView.Type.DEFAULT,
            false,
            true,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            400L),

    /**
     * Card is detected, camera is locked on card and completed processing card.
     */
    SUCCESS(
            ReticleView.Type.SUCCESS,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            750L),

    /**
     * Card is detected, camera is locked on card and completed processing card. Flip card option
     * is shown.
     */
    FLIP_CARD(
            ReticleView.Type.HIDDEN,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            new FlipReticleImageAnimation(),
            2000L),

    /**
     * Like SENSING, but status messages are shown immediately. Follows FLIP_CARD.
     */
    AFTER_CARD_FLIP(
            ReticleView.Type.DEFAULT,
            true,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            0L),

    /**
     * An error has occurred in processing and error dialog is shown.
     */
    ERROR_DIALOG(
            ReticleView.Type.HIDDEN,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            0L),

    /**
     * Camera is too high above the card
     */
    CAMERA_TOO_HIGH(
            ReticleView.Type.ERROR,
            false,
            false,
            true,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            1000L),

    /**
     * Camera is too close to the card
     */
    CAMERA_TOO_CLOSE(
            ReticleView.Type.ERROR,
            false,
            false,
            true,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            1000L),

    /**
     * Card is located too close to the edge of cameras frame
     */
    DOCUMENT_TOO_CLOSE_TO_EDGE(
            ReticleView.Type.ERROR,
            false,
            false,
            true,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            1000L),

    /**
     * The document is not fully visible in camera frame.
     */
    DOCUMENT_NOT_FULLY_VISIBLE(
            ReticleView.Type.ERROR,
            false,
            false,
            false,
            true,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            3000L),

    /**
     * Card is tilted too much, user must point camera on card
     */
    TILT_CARD_NEUTRAL(
            ReticleView.Type.HIDDEN,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            new CardTiltAnimator(CardTiltAnimator.TiltDirection.NEUTRAL),
            1000L),

    /**
     * Each enum constant exists once, so each tilt state owns a single CardTiltAnimator whose
     * stored AnimatorSet is replaced by every animateImage call made through it.
     */
    TILT_CARD_LEFT(
            ReticleView.Type.HIDDEN,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            new CardTiltAnimator(CardTiltAnimator.TiltDirection.LEFT),
            1000L),

    TILT_CARD_RIGHT(
            ReticleView.Type.HIDDEN,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            new CardTiltAnimator(CardTiltAnimator.TiltDirection.RIGHT),
            1000L),

    TILT_CARD_UP(
            ReticleView.Type.HIDDEN,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            new CardTiltAnimator(CardTiltAnimator.TiltDirection.UP),
            1000L),

    TILT_CARD_DOWN(
            ReticleView.Type.HIDDEN,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            new CardTiltAnimator(CardTiltAnimator.TiltDirection.DOWN),
            1000L),

    /**
     * Matches SUCCESS value for value: success reticle, no flags, immediate messages, hidden card
     * image, 750 ms.
     */
    TILT_SUCCESS(
            ReticleView.Type.SUCCESS,
            false,
            false,
            false,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            750L),

    /**
     * Set up like the camera-distance states: error reticle, detection-error flag, 1000 ms.
     */
    DOCUMENT_NOT_IN_HAND(
            ReticleView.Type.ERROR,
            false,
            false,
            true,
            false,
            StatusMessageMode.IMMEDIATE,
            ReticleImageAnimation.HIDE,
            1000L),
    ;

    /**
     * HIDDEN for ERROR_DIALOG and for every state whose card animation is not HIDE.
     */
    @NonNull
    public final ReticleView.Type reticleType;

    /**
     * True only in SENSING and AFTER_CARD_FLIP.
     */
    public final boolean shouldShowInnerReticle;

    /**
     * True only in PROCESSING.
     */
    public final boolean shouldShowProgress;

    /**
     * Package-private, unlike the other fields; DELAYED only in SENSING, so AFTER_CARD_FLIP
     * differs from SENSING in this field alone.
     */
    @NonNull
    final StatusMessageMode statusMessageMode;

    /**
     * Set for CAMERA_TOO_HIGH, CAMERA_TOO_CLOSE, DOCUMENT_TOO_CLOSE_TO_EDGE and
     * DOCUMENT_NOT_IN_HAND; never together with isProcessingError.
     */
    public final boolean isDetectionError;

    /**
     * Set only for DOCUMENT_NOT_FULLY_VISIBLE, which also has the longest duration, 3000 ms.
     */
    public final boolean isProcessingError;

    /**
     * States without a card image pass ReticleImageAnimation.HIDE rather than null.
     */
    @NonNull
    public final ReticleImageAnimation cardAnimator;

    /**
     * Milliseconds; 0 for SENSING, AFTER_CARD_FLIP and ERROR_DIALOG, 2000 for FLIP_CARD.
     */
    public final long minDurationMs;

    ReticleUiState(
            @NonNull ReticleView.Type reticleType,
            boolean shouldShowInnerReticle,
            boolean shouldShowProgress,
            boolean isDetectionError,
            boolean isProcessingError,
            @NonNull StatusMessageMode statusMessageMode,
            @NonNull ReticleImageAnimation cardAnimator,
            long minDurationMs) {
        this.reticleType = reticleType;
        this.shouldShowInnerReticle = shouldShowInnerReticle;
        this.shouldShowProgress = shouldShowProgress;
        this.isDetectionError = isDetectionError;
        this.isProcessingError = isProcessingError;
        this.statusMessageMode = statusMessageMode;
        this.cardAnimator = cardAnimator;
        this.minDurationMs = minDurationMs;
    }
}
