/*
 * Builds and drives a camera scanning overlay: it inflates the layout, themes its reticle,
 * progress, status, flash and assistant views, and turns detection statuses and scan events into
 * ReticleUiState changes. createLayout must run before any other call that touches views or style,
 * because it loads the strings, builds the theme, looks up every view and obtains the vibrator.
 * Detection status goes through setDetectionStatus, then requestState, which throttles changes
 * using each state's minimum duration, then setState, which swaps the state at once and posts
 * updateUiForState to the main thread. The state, its timestamp, the side flags and errorMessage
 * are shared by all these paths, and cleanup drops every pending post.
 */
package com.microblink.blinkid.fragment.overlay.blinkid.reticleui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import warning.FlashlightWarningSwitcher;

import status.StatusMessageSwitcher;

import com.microblink.blinkid.fragment.overlay.blinkid.BlinkIdOverlayView;
import com.microblink.blinkid.fragment.overlay.components.feedback.view.SuccessFlashView;
import com.microblink.blinkid.fragment.overlay.reticle.InnerReticleView;
import com.microblink.blinkid.fragment.overlay.reticle.ProgressView;
import com.microblink.blinkid.fragment.overlay.reticle.ReticleView;
import com.microblink.blinkid.recognition.Right;
import com.microblink.blinkid.recognition.RightsManager;
import com.microblink.blinkid.secured.ActivityLayouts;
import com.microblink.blinkid.view.recognition.DetectionStatus;
import com.microblink.blinkid.view.recognition.RecognizerRunnerView;

import dialog.RetryDialogInfo;

import resources.OverlayStringIds;
import resources.OverlayViewIds;

import highlight.ScanOverlayHighlighter;

import assistant.OverlayAssistant;

public class BlinkIdReticleOverlay implements BlinkIdOverlayView {
    private final boolean showTouchHints;
    private final boolean showAssistant;
    private final boolean showFieldErrorDetails;
    /**
     * Null unless touch hints or the assistant are enabled, so every use outside the constructor
     * checks for null or for those flags first.
     */
    private final OnboardingOverlay assistant;
    /**
     * Bound to the main looper, so view updates posted from any calling thread run on the UI
     * thread; cleanup empties its queue.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    
    // views
    private StatusMessageSwitcher statusMessageView;
    private ReticleView reticleView;
    private InnerReticleView innerReticleView;
    private ProgressView progressView;
    private ImageView cardImageView;
    private SuccessFlashView successFlashView;
    private ImageView documentImageView;
    private FlashlightWarningSwitcher flashlightWarningView;
    
    // runtime state
    protected ReticleUiState state = ReticleUiState.SENSING;
    /**
     * Wall-clock time in ms of the last switch or refresh, compared against state.minDurationMs in
     * requestState.
     */
    private long stateChangeTimeMs = 0;
    /**
     * Set by hideHints and cleared by showStartHint; setDetectionStatus uses it to choose
     * first-side or back-side instructions.
     */
    private boolean backSideShown = false;
    /**
     * Set by setHintVisible and showBarcodeBackSideHint; chooses the barcode variant of the
     * back-side instructions.
     */
    private boolean barcodeBackSide = false;
    /**
     * The animation currently running on the card image; kept so the next UI update can cancel it
     * before starting another.
     */
    private ReticleImageAnimation cardAnimator = ReticleImageAnimation.HIDE;
    /**
     * Stays null until createLayout, and stays null if the vibrate permission is denied, in which
     * case vibrationEnabled is cleared so no vibrate call reaches it.
     */
    private Vibrator vibrator;
    
    // configurable state
    protected ReticleOverlayStrings strings;
    private boolean showFlashlightWarning;
    private ScanRecognitionMode scanMode;
    private boolean vibrationEnabled;
    private int themeId;
    private ReticleOverlayTheme style;
    private boolean showDocumentImage;
    /**
     * Message shown for a missing mandatory field; first set in createLayout, then replaced by
     * showMandatoryFieldTooltips.
     */
    protected String errorMessage;
    
    /**
     * Only stores configuration; strings may be null and is filled with defaults by loadStrings,
     * and no view is touched until createLayout.
     */
    public BlinkIdReticleOverlay(
            boolean showDocumentImage,
            boolean showFlashlightWarning,
            boolean showTouchHints,
            boolean showAssistant,
            boolean showFieldErrorDetails,
            boolean vibrationEnabled,
            ReticleOverlayStrings strings,
            int themeId
    ) {
        this.showDocumentImage = showDocumentImage;
        this.showFlashlightWarning = showFlashlightWarning;
        this.showTouchHints = showTouchHints;
        this.showAssistant = showAssistant;
        this.showFieldErrorDetails = showFieldErrorDetails;
        this.vibrationEnabled = vibrationEnabled;
        this.strings = strings;
        this.themeId = themeId;
        
        // The onboarding helper is only built when at least one of its two features is requested.
        if (showTouchHints || showAssistant) {
            this.assistant = new OnboardingOverlay(
                    showTouchHints,
                    showAssistant
            );
        } else {
            this.assistant = null;
        }
    }
    
    
    // show the watermark unless the right to remove it is granted
    private static void showWatermark(ViewGroup layout) {
        // The watermark is made visible when there is no valid license or the license lacks the
        // removal right; otherwise its visibility is left as the layout defines it.
        ImageView watermarkView = (ImageView) layout.findViewById(OverlayViewIds.mb_watermark);

        //noinspection ConstantConditions
        if (!RightsManager.hasValidLicense()
                || !RightsManager.hasRight(Right.ALLOW_REMOVE_PRODUCTION_OVERLAY)) {
            watermarkView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Passed as a callback to the status switcher; it reads style, so it only works after
     * createLayout has built the theme.
     */
    private void applyStatusTextStyle(TextView textView) {
        textView.setLineSpacing(4f, 1f);
        textView.setTextAppearance(textView.getContext(), style.tooltipColor);
    }
    
    // configure image views
    private void setupDocumentImage(ViewGroup layout) {
        // When the document image is disabled the field is set to null after hiding the view, so
        // createReticle later passes null to attach.
        documentImageView = (ImageView) layout.findViewById(OverlayViewIds.mb_document_image);
        if (!showDocumentImage) {
            documentImageView.setVisibility(View.GONE);
            documentImageView = null;
        } else {
            documentImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The switcher is always built, but setScanningActive only shows or hides it when
     * showFlashlightWarning is set.
     */
    private void setupFlashlightWarning(ViewGroup layout) {
        ViewSwitcher warningSwitcher = (ViewSwitcher) layout.findViewById(OverlayViewIds.mb_flashlight_warning);
        flashlightWarningView = new FlashlightWarningSwitcher(
            warningSwitcher,
            strings.flashlightWarning,
            style.onboardingIcon,
            this::applyFlashlightTextStyle
        );
    }
    
    private void setupStatusSwitcher(ViewGroup layout) {
        TextSwitcher statusSwitcher;
        statusSwitcher = (TextSwitcher) layout.findViewById(OverlayViewIds.mb_instructions);

        Drawable backgroundDrawable = style.pageDotIcon;
        // SRC_IN keeps the drawable's shape and replaces its colour with the theme colour; a
        // missing drawable leaves the switcher without a background.
        if (backgroundDrawable != null) {
            backgroundDrawable.setColorFilter(style.tooltipMargin, PorterDuff.Mode.SRC_IN);
        }

        statusSwitcher.setBackground(backgroundDrawable);
        statusMessageView = new StatusMessageSwitcher(statusSwitcher, this::applyStatusTextStyle);
        // Hidden until the first status message is shown by updateUiForState.
        statusMessageView.setVisible(false);
    }

    private void setupBackButton(Activity activity, ViewGroup layout) {
        ImageView backButton = (ImageView) layout.findViewById(OverlayViewIds.mb_btn_back);
        // The back button follows the same flag as the document image: hidden when it is off,
        // themed and wired to goBack when it is on.
        if (!showDocumentImage) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setImageDrawable(style.closeIcon);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(view -> goBack(activity, view));
        }
    }
    
    private static void goBack(Activity activity, View view) {
        // Closing goes through the activity's back handling rather than finishing the activity
        // here.
        activity.onBackPressed();
    }
    
    private void onAssistantButtonClick(View view) {
        // Only reachable when assistant is non-null, because setupAssistantButton registers this
        // listener only in that case.
        assistant.showOnboarding();
    }
    
    private void setupAssistantButton(ViewGroup layout) {
        if (showAssistant && assistant != null) {
            ImageButton assistantButton = layout.findViewById(OverlayViewIds.mb_btn_assistant);

            Drawable dialogIcon = style.dialogIcon;
            // A layered icon gets its title and message layers tinted separately; any other
            // drawable is used untinted.
            if (dialogIcon instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) dialogIcon;

                // apply title tint
                if (layerDrawable.findDrawableByLayerId(OverlayViewIds.mb_theme_title_color_tint) != null) {
                    Drawable titleDrawable =
                            layerDrawable.findDrawableByLayerId(OverlayViewIds.mb_theme_title_color_tint);
                    titleDrawable.setColorFilter(style.titleSize, PorterDuff.Mode.SRC_IN);
                }

                // apply message tint
                if (layerDrawable.findDrawableByLayerId(OverlayViewIds.mb_theme_message_color_tint) != null) {
                    Drawable messageDrawable =
                            layerDrawable.findDrawableByLayerId(OverlayViewIds.mb_theme_message_color_tint);
                    messageDrawable.setColorFilter(style.messageSize, PorterDuff.Mode.SRC_IN);
                }

                assistantButton.setImageDrawable(layerDrawable);
            } else {
                assistantButton.setImageDrawable(dialogIcon);
            }

            assistantButton.setVisibility(View.VISIBLE);
            assistantButton.setOnClickListener(this::onAssistantButtonClick);
        }
    }
    
    /**
     * Callback for the flashlight warning text; like the status style it needs style to be loaded.
     */
    private void applyFlashlightTextStyle(TextView textView) {
        textView.setLineSpacing(4f, 1f);
        textView.setTextAppearance(textView.getContext(), style.pageIndicatorInactiveColor);
    }
    
    /** Update UI components directly based on a state change */
    private void updateUiForState(ReticleUiState oldState, ReticleUiState newState, String statusText) {
        // Runs on the main thread after setState posts it; cancelling first stops the previous
        // card animation before the new state's one starts.
        cardAnimator.cancel();
        
        // Visibility and message mode are read from the state field when this task runs, while the
        // reticle type uses newState, so a later setState that ran before this task already shows
        // here.
        if (state.shouldShowProgress) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
        
        if (state.shouldShowInnerReticle) {
            innerReticleView.setVisibility(View.VISIBLE);
        } else {
            innerReticleView.setVisibility(View.GONE);
        }
        
        reticleView.setType(newState.reticleType);
        
        // Leaving a detection error uses the mode returned by hurried() instead of the state's own
        // mode; any mode other than IMMEDIATE or DELAYED leaves the current message as it is.
        if (oldState.isDetectionError) {
            switch (state.statusMessageMode.hurried()) {
                case IMMEDIATE:
                    statusMessageView.showImmediately(statusText);
                    break;
                case DELAYED:
                    statusMessageView.showDelayed(statusText);
                    break;
                default:
                    break;
            }
        } else {
            switch (state.statusMessageMode) {
                case IMMEDIATE:
                    statusMessageView.showImmediately(statusText);
                    break;
                case DELAYED:
                    statusMessageView.showDelayed(statusText);
                    break;
                default:
                    break;
            }
        }
        
        // Stored so the next update can cancel it.
        cardAnimator = state.cardAnimator;
        cardAnimator.animateImage(cardImageView, style);
        
        // Animations run only while their view is visible, matching the visibility set above.
        innerReticleView.setAnimationEnabled(state.shouldShowInnerReticle);
        progressView.setAnimationEnabled(state.shouldShowProgress);
        
        // Success gives one 200 ms vibration, with amplitude 100 on the 1 to 255 scale on API 26
        // and later, then plays the success flash.
        if (newState == ReticleUiState.SUCCESS) {
            if (vibrationEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, 100));
                } else {
                    vibrator.vibrate(200);
                }
            }
            
            successFlashView.setVisibility(View.VISIBLE);
            successFlashView.start();
        }
    }
    
    private void scheduleStateChange(ReticleUiState state, String statusText, long delayMs) {
        // The delayed change goes straight to setState, skipping requestState's throttling;
        // cleanup removes it if it has not fired.
        mainHandler.postDelayed(() -> setStateDelayed(state, statusText), delayMs);
    }
    
    private void setStateDelayed(ReticleUiState newState, String message) {
        setState(newState, message);
    }
    
    /** Switches state immediately, do not check whether it should be switched. */
    public void setState(ReticleUiState newState, final String statusText) {
        // Timestamp and state change synchronously, so later requestState calls see the new state
        // at once while the views catch up on the main thread.
        stateChangeTimeMs = System.currentTimeMillis();
        final ReticleUiState oldState = state;
        state = newState;
        mainHandler.post(() -> updateUiForState(oldState, newState, statusText));
    }
    
    /** Switches state only if it should be switched, based on previous state and current internal conditions. */
    public void requestState(ReticleUiState newState, String statusText) {
        // A repeated request refreshes the timestamp so the minimum duration counts from the
        // latest request; DOCUMENT_NOT_FULLY_VISIBLE keeps its first timestamp, so it can expire
        // even while it keeps being requested.
        if (state == newState) {
            // refresh the timestamp, except while the document is not fully visible
            if (state != ReticleUiState.DOCUMENT_NOT_FULLY_VISIBLE) {
                stateChangeTimeMs = System.currentTimeMillis();
            }
            return;
        }

        boolean skipUpdate;

        // Rules are checked in order and the first match decides: the error dialog always wins,
        // SUCCESS is never left through here, and the listed error and processing transitions
        // bypass the minimum duration.
        if (newState == ReticleUiState.ERROR_DIALOG) {
            skipUpdate = false; // always switch to dialog state
        } else if (state == ReticleUiState.SUCCESS) {
            skipUpdate = true; // always skip updates when showing success
        } else if (newState == ReticleUiState.SUCCESS) {
            skipUpdate = false; // always show success immediately
        } else if (state.isDetectionError && state != ReticleUiState.DOCUMENT_NOT_IN_HAND
                && newState == ReticleUiState.PROCESSING) {
            // leave a detection error for processing immediately
            skipUpdate = false;
        } else if (state == ReticleUiState.PROCESSING && newState == ReticleUiState.DOCUMENT_NOT_IN_HAND) {
            // show a not-in-hand error immediately while processing
            skipUpdate = false;
        } else if (state == ReticleUiState.PROCESSING && newState.isProcessingError) {
            // show processing errors immediately while processing
            skipUpdate = false;
        } else if (System.currentTimeMillis() - stateChangeTimeMs < state.minDurationMs) {
            skipUpdate = true; // skip update if the old state wasn't shown long enough
        } else {
            skipUpdate = false; // newState is valid
        }
        
        if (skipUpdate) return;
        
        // Error feedback: on API 26 and later the waveform waits 0 ms, pulses 50 ms at amplitude
        // 20, pauses 80 ms, pulses 50 ms again, and -1 means it does not repeat; older APIs get
        // one 50 ms pulse.
        if (vibrationEnabled && (newState.isDetectionError || newState.isProcessingError)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 50, 80, 50}, new int[]{0, 20, 0, 20}, -1));
            } else {
                vibrator.vibrate(50);
            }
        }
        
        setState(newState, statusText);
    }
    
    /**
     * Called from createLayout; defaults are used only when no strings were supplied, and if
     * setScanMode was called earlier they are rebuilt with that mode's instructions.
     */
    protected final void loadStrings(Activity activity) {
        // defaults
        boolean useDefaults = strings == null;
        if (useDefaults) strings = ReticleOverlayStrings.createDefault(activity);
        
        if (useDefaults && scanMode != null) {
            switch (scanMode) {
                case Barcode:
                    strings = new ReticleOverlayStrings.Builder(activity)
                            .setInstructions(activity.getString(OverlayStringIds.barcodeInstructions))
                            .build();
                    break;
                case Mrz:
                    strings = new ReticleOverlayStrings.Builder(activity)
                            .setInstructions(activity.getString(OverlayStringIds.mrzInstructions))
                            .build();
                    break;
                case PhotoId:
                    strings = new ReticleOverlayStrings.Builder(activity)
                            .setInstructions(activity.getString(OverlayStringIds.photoIdInstructions))
                            .build();
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void setScanningActive(boolean isActive) {
        // Scanning activity toggles the flashlight warning only when the feature is enabled.
        if (showFlashlightWarning) {
            if (isActive) {
                flashlightWarningView.show();
            } else {
                flashlightWarningView.hide();
            }
        }
    }
    
    
    ////////////////////////////////
    /// MANDATORY METHODS
    ////////////////////////////////
    
    @Override public void cleanup() {
        // Dereferences views, so it assumes createLayout has run; removing all callbacks also
        // drops scheduled flip transitions and UI updates that have not run yet.
        successFlashView.reset();
        reticleView.clearAnimation();
        innerReticleView.setAnimationEnabled(false);
        progressView.setAnimationEnabled(false);

        mainHandler.removeCallbacksAndMessages(null);
    }
    
    @Override public void setHintVisible(boolean visible) {
        // The hint flag is reused to select barcode back-side instructions.
        barcodeBackSide = visible;
    }
    
    @Override public void setFlashEnabled(boolean enabled) {}
    
    @Override public void showError(ProcessingError processingError) {
        // Only a missing mandatory field changes the UI; other processing errors are ignored here.
        if (processingError == ProcessingError.MANDATORY_FIELD_MISSING) {
            requestState(ReticleUiState.DOCUMENT_NOT_FULLY_VISIBLE, errorMessage);
        }
    }
    
    @Override
    public ScanOverlayHighlighter createReticle(RecognizerRunnerView view) {
        // Uses style, so it depends on createLayout having built the theme.
        ScanOverlayHighlighter reticle = new ScanOverlayHighlighter();

        // configure the view
        reticle.attach(documentImageView, view, style.highlightColor, style.highlightStrokeWidth);
        return reticle;
    }
    
    @Override
    public ViewGroup createLayout(final Activity currentActivity, RecognizerRunnerView cameraView) {
        // Strings must be loaded before anything below reads them, such as errorMessage and the
        // assistant setup.
        loadStrings(currentActivity);
        
        // get the style
        style = new ReticleOverlayTheme(currentActivity, themeId);

        //noinspection ConstantConditions
        ViewGroup overlayView = (ViewGroup) currentActivity
                .getLayoutInflater()
                .inflate(ActivityLayouts.reticleOverlay, cameraView, false);

        // Below API 23 the permission is granted at install, so the vibrator is obtained directly;
        // the vibrate calls depend on vibrator being set whenever vibrationEnabled stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When the permission is denied, vibration is switched off for the rest of the
            // overlay's life, so the vibrate branches never run with a null vibrator.
            if (currentActivity.checkSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                vibrator = (Vibrator) overlayView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            } else {
                vibrationEnabled = false;
            }
        } else {
            vibrator = (Vibrator) overlayView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        
        // set primary error message
        errorMessage = strings.errorDocumentNotFullyVisible;
        
        // configure reticle
        reticleView = overlayView.findViewById(OverlayViewIds.mb_reticle);
        // Reticle drawables and tints come from the theme built just above.
        reticleView.setDrawables(
                style.tooltipIcon,
                style.nextIcon,
                style.backIcon
        );
        reticleView.setTints(
                style.pageDotSpacing,
                style.buttonMargin
        );
        
        // The progress and inner reticle views share one theme size value.
        progressView = overlayView.findViewById(OverlayViewIds.mb_reticle_progress);
        progressView.setup(style.pageDotSize);

        cardImageView = overlayView.findViewById(OverlayViewIds.mb_document_card);
        
        innerReticleView = overlayView.findViewById(OverlayViewIds.mb_reticle_inner);
        innerReticleView.setup(style.pageDotSize);
        
        successFlashView = overlayView.findViewById(OverlayViewIds.mb_success_flash);
        successFlashView.setup(style.pageIndicatorMargin);
        
        // Watermark and component setup all run after the views above are found and the theme
        // exists, since the setup methods read style.
        showWatermark(overlayView);

        setupStatusSwitcher(overlayView);
        setupBackButton(currentActivity, overlayView);
        setupDocumentImage(overlayView);
        setupAssistantButton(overlayView);
        setupFlashlightWarning(overlayView);
        
        // The cast throws ClassCastException if the activity is not an AppCompatActivity.
        if (showAssistant || showTouchHints) {
            if (assistant != null) {
                assistant.setup(
                        overlayView,
                        (AppCompatActivity) currentActivity,
                        style,
                        strings,
                        scanMode
                );
            }
        }
        
        // The layout was inflated without attaching, so it is added to the camera view explicitly
        // here.
        cameraView.addChildView(overlayView, false);
        
        return overlayView;
    }
    
    @Override public void setMultiSide(boolean multiSide) {}
    
    /**
     * Dialog content comes from the loaded strings, so it needs createLayout or loadStrings to
     * have run.
     */
    @Override public RetryDialogInfo getFirstSideDialog() {
        return new RetryDialogInfo(
                strings.unsupportedDocumentTitle,
                strings.unsupportedDocumentMessage,
                strings.retryButton
        );
    }
    
    @Override public OverlayAssistant getReticleUi() {
        // May be null when neither touch hints nor the assistant are enabled.
        return assistant;
    }
    
    @Override public void setOrientation(int orientation) {
        // The orientation value itself is unused; bounds are reset and the assistant is reset.
        onSizeChanged();
        if (assistant != null) assistant.reset();
    }

    private void onSizeChanged() {
        innerReticleView.resetBounds();
        progressView.resetBounds();
    }
    
    @Override
    public void setDetectionStatus(DetectionStatus status) {
        
        // Unmatched statuses stay in SENSING with side-specific instructions; for example
        // backSideShown true and barcodeBackSide false gives backSideInstructions.
        ReticleUiState targetState = ReticleUiState.SENSING;
        String statusText = backSideShown
                ? (barcodeBackSide
                    ? strings.backSideBarcodeInstructions
                    : strings.backSideInstructions)
                : strings.firstSideInstructions;
        
        switch (status) {
            case DOCUMENT_TOO_CLOSE_TO_EDGE:
                targetState = ReticleUiState.DOCUMENT_TOO_CLOSE_TO_EDGE;
                statusText = strings.errorDocumentTooCloseToEdge;
                break;
            case CAMERA_TOO_NEAR:
                // fall through
            case PARTIAL_OBJECT:
                targetState = ReticleUiState.CAMERA_TOO_CLOSE;
                statusText = strings.errorMoveFarther;
                break;
            case CAMERA_TOO_HIGH:
                targetState = ReticleUiState.CAMERA_TOO_HIGH;
                statusText = strings.errorMoveCloser;
                break;
            case FALLBACK_SUCCESS:
                // fall through
            case SUCCESS:
                // A successful detection moves to PROCESSING but keeps the instruction text chosen
                // above.
                targetState = ReticleUiState.PROCESSING;
                break;
            default:
                // same as SENSING, which is default target,
                break;
        }

        // The result is subject to requestState's throttling rules.
        requestState(targetState, statusText);
    }
    
    @Override public long getTimeout() {
        // The first call switches to SUCCESS directly and returns its minimum duration as the
        // wait; any later call returns 0 without switching again.
        if (state == ReticleUiState.SUCCESS) return 0L;
        setState(ReticleUiState.SUCCESS, "");
        return ReticleUiState.SUCCESS.minDurationMs;
    }
    
    @Override public void showMandatoryFieldTooltips(int[] fieldNameResIds, Activity currentActivity) {
        // With no activity, no field list or field details disabled, the generic not-fully-visible
        // message is used.
        if (currentActivity == null
                || fieldNameResIds == null
                || !showFieldErrorDetails) {
            errorMessage = strings.errorDocumentNotFullyVisible;
            return;
        }
        
        // One field fills missingFieldMessage, two fill missingFieldsMessage, and any other count,
        // zero or three and up, leaves an empty message.
        if (fieldNameResIds.length == 1) {
            errorMessage = currentActivity.getString(
                    OverlayStringIds.missingFieldMessage,
                    currentActivity.getString(fieldNameResIds[0])
            );
        } else if (fieldNameResIds.length == 2) {
            errorMessage = currentActivity.getString(
                    OverlayStringIds.missingFieldsMessage,
                    currentActivity.getString(fieldNameResIds[0]),
                    currentActivity.getString(fieldNameResIds[1])
            );
        } else {
            errorMessage = "";
        }
    }
    
    @Override public void setScanMode(ScanRecognitionMode scanRecognitionMode) {
        scanMode = scanRecognitionMode;
    }
    
    @Override
    public void onSideComplete() {
        // Completion of a side still goes through requestState, so it can be dropped, for example
        // while SUCCESS is shown.
        requestState(ReticleUiState.PROCESSING, "");
    }
    
    @Override public RetryDialogInfo getSecondSideDialog() {
        return new RetryDialogInfo(
                strings.sidesNotMatchingTitle,
                strings.sidesNotMatchingMessage,
                strings.retryButton
        );
    }
    
    @Override public void showStartHint() {
        // Restarting returns to the first side and bypasses throttling.
        backSideShown = false;
        setState(ReticleUiState.SENSING, strings.firstSideInstructions);
    }
    
    @Override
    public void hideHints() {
        // The back side is marked even when the flip is already showing; the early return stops a
        // repeated vibration and repeated scheduling.
        backSideShown = true;
        if (state == ReticleUiState.FLIP_CARD) return;
        
        if (vibrationEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Flip feedback is one 100 ms vibration, amplitude 50 on API 26 and later.
                vibrator.vibrate(VibrationEffect.createOneShot(100, 50));
            } else {
                vibrator.vibrate(100);
            }
        }
        
        setState(ReticleUiState.FLIP_CARD, strings.flipInstructions);
        // Both posts fire after FLIP_CARD's minimum duration in posting order, so the second,
        // carrying the back-side instructions, is applied last.
        scheduleStateChange(
                ReticleUiState.AFTER_CARD_FLIP,
                "",
                ReticleUiState.FLIP_CARD.minDurationMs
        );
        scheduleStateChange(
                ReticleUiState.AFTER_CARD_FLIP,
                barcodeBackSide
                        ? strings.backSideBarcodeInstructions
                        : strings.backSideInstructions,
                ReticleUiState.FLIP_CARD.minDurationMs
        );
    }
    
    @Override public void resetScanState() {
        // Going to the error dialog bypasses throttling and is skipped when it is already showing.
        if (state != ReticleUiState.ERROR_DIALOG) {
            setState(ReticleUiState.ERROR_DIALOG, "");
        }
    }
    
    @Override public RetryDialogInfo getStageDialog() {
        return new RetryDialogInfo(
                strings.recognitionTimeoutTitle,
                strings.recognitionTimeoutMessage,
                strings.retryButton
        );
    }
    
    @Override public void showBarcodeBackSideHint() {
        // Switches to the barcode back side at once and remembers it for later status text.
        barcodeBackSide = true;
        setState(ReticleUiState.SENSING, strings.backSideBarcodeInstructions);
    }
    
    @Override
    public RetryDialogInfo getSuccessDialog() {
        // Dialog for mismatched data, built from the loaded strings like the other dialogs.
        return new RetryDialogInfo(
                strings.dataMismatchTitle,
                strings.dataMismatchMessage,
                strings.retryButton
        );
    }
}
