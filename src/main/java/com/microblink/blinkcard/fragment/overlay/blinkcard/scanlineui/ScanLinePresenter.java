/*
 * Drives the scan line overlay UI on top of the recognizer camera view. createOverlay builds the
 * layout, resolves strings and style, and creates the message switcher, viewfinder, flip animator,
 * back button, info icon and manual entry view; most other methods use the fields it sets.
 * Detection and processing statuses are mapped to a ScanLineUiState and passed through
 * transitionTo, which applies a change on the main thread only once the current state has lasted
 * its minimum duration. applyState then shows either the state's error text with a viewfinder
 * error, or instructions that depend on which card side is being scanned.
 */
package com.microblink.blinkcard.fragment.overlay.blinkcard.scanlineui;

import res.Animations;
import res.Dimensions;
import res.Ids;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import animation.VisibilityAnimator;

import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardProcessingStatus;
import com.microblink.blinkcard.fragment.overlay.blinkcard.BlinkCardOverlayLayout;
import com.microblink.blinkcard.recognition.Right;
import com.microblink.blinkcard.recognition.RightsManager;
import com.microblink.blinkcard.view.recognition.DetectionStatus;
import com.microblink.blinkcard.view.recognition.RecognizerRunnerView;
import com.microblink.blinkcard.view.viewfinder.ScanLineViewfinder;

import scan.flow.ScanView;

import message.MessageSwitcher;
import message.TextStyler;

import scan.viewfinder.ScanLineViewfinderController;
import scan.viewfinder.ViewfinderController;

import ui.FlipAnimator;
import ui.RecognitionCallback;

public class ScanLinePresenter implements ScanView {
    /**
     * Bound to the main looper so every posted runnable, including state changes and view updates,
     * runs on the UI thread in posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final boolean showBackButton;
    private final boolean supportsFlip;
    private final int styleResource;

    private ScanLineOverlayStrings strings;
    private ScanLineStyle style;
    private ViewfinderController viewfinderController;
    private VisibilityAnimator visibilityAnimator;
    private MessageSwitcher messageSwitcher;
    private Context context;
    private ScanLineViewfinder viewfinder;

    private FlipAnimator flipTimer;
    private ImageView infoIcon;

    private TextView manualEntryView;

    /**
     * Selects the instruction text in currentInstructions; showFirstSide sets it to true and
     * showSecondSide sets it to false.
     */
    private boolean frontSide = true;
    /**
     * Records a manual entry request made before createOverlay, so the runnable posted there can
     * show the view once it exists.
     */
    private boolean manualEntryVisible = false;
    private View.OnClickListener manualEntryClickListener = null;
    /**
     * Wall-clock milliseconds when uiState was last applied or refreshed; transitionTo compares
     * this against uiState.minDurationMs.
     */
    private long lastStateChangeTime = 0;
    private ScanLineUiState uiState = ScanLineUiState.SCANNING;

    /**
     * @param showBackButton whether to show camera back button to the user
     * @param supportsFlip whether this overlay supports user flip
     * @param strings {@link ScanLineOverlayStrings} to be replaced in the default ones, if they have been customized
     * @param styleResource style to be applied
     */
    public ScanLinePresenter(boolean showBackButton, boolean supportsFlip, ScanLineOverlayStrings strings, int styleResource) {
        this.showBackButton = showBackButton;
        this.supportsFlip = supportsFlip;
        this.strings = strings;
        this.styleResource = styleResource;
    }

    /**
     * Must run after strings and style are set, because it reads strings.glareMessage,
     * style.backgroundDrawable and style.textAppearance.
     */
    private void initInstructionsAnimator(View rootView) {
        // animated instructions
        ViewSwitcher animatedInstructions = rootView.findViewById(Ids.animatedInstructions);
        visibilityAnimator = new VisibilityAnimator(
                animatedInstructions,
                strings.glareMessage,
                style.backgroundDrawable,
                new TextStyler() {
                    @Override
                    public void apply(TextView view) {
                        // Adds 4 pixels of extra spacing between lines, with a multiplier of 1 so
                        // the normal line height is kept.
                        view.setLineSpacing(4, 1);
                        view.setTextAppearance(view.getContext(), style.textAppearance);
                    }
                });
    }

    /**
     * Transitions the current {@link #uiState} to the one specified by the {@code newState}.
     * The new state is applied on the main thread, and only if the current state has lasted
     * its min duration, unless the new state is {@link ScanLineUiState#FLIP_ANIMATION}.
     *
     * @param newState new state to be transitioned to.
     */
    private void transitionTo(ScanLineUiState newState) {
        final long now = System.currentTimeMillis();

        // Repeating the same state restarts its minimum-duration window, so an error reported on
        // every frame keeps showing until the reports stop for at least ERROR_DURATION_MS.
        if (newState == uiState) {
            // the current state is still active, so refresh its change time
            lastStateChangeTime = now;
            return;
        }

        // schedule transition on main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The check uses uiState at run time but now from call time. Leaving SCANNING
                // always passes because its minimum is 0. From ERROR_MOVE_CLOSER, a SCANNING
                // request made sooner than ERROR_DURATION_MS after the last change is dropped, not
                // delayed.
                if (now - lastStateChangeTime < uiState.minDurationMs
                        && newState != ScanLineUiState.FLIP_ANIMATION) {
                    // Don't apply new state if current state has not run for min. time.
                    return;
                }

                uiState = newState;
                lastStateChangeTime = now;

                applyState(ScanLinePresenter.this);
            }
        });
    }

    /**
     * Shows the message and viewfinder state that match the presenter's current {@link #uiState}.
     *
     * @param presenter current {@link ScanLinePresenter}
     */
    static void applyState(ScanLinePresenter presenter) {
        // errorMessage is a string resource id and is read only for error states; non-error states
        // carry 0.
        if (presenter.uiState.isError) {
            presenter.messageSwitcher.showError(presenter.uiState.errorMessage);
            presenter.viewfinder.showError();
        } else {
            presenter.messageSwitcher.showMessage(presenter.currentInstructions());
            presenter.viewfinder.clearError();
        }
    }

    private String currentInstructions() {
        if (uiState == ScanLineUiState.FLIP_ANIMATION) {
            return strings.flipCardInstructions;
        } else if (frontSide) {
            return strings.frontSideInstructions;
        } else {
            // placeholder text while scanning the second side
            return "\t";
        }
    }

    @Override
    public void setFlashEnabled(boolean enabled) {
        // The animator is shown only when both flags are true, and it must exist, so this needs
        // createOverlay to have run.
        if (enabled && supportsFlip) {
            visibilityAnimator.show();
        } else {
            visibilityAnimator.hide();
        }
    }

    @Override
    public void showFirstSide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The message is shown directly here because, if uiState is already SCANNING,
                // transitionTo only refreshes the timestamp and applyState does not run.
                frontSide = true;
                messageSwitcher.showMessage(currentInstructions());
                viewfinderController.reset();
                transitionTo(ScanLineUiState.SCANNING);
            }
        });
    }

    @Override
    public void showSecondSide() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                frontSide = false;
                // FLIP_ANIMATION bypasses the minimum-duration check, so it replaces even an
                // active error. It is applied by a second posted runnable after this one finishes.
                transitionTo(ScanLineUiState.FLIP_ANIMATION);

                // The return to SCANNING is requested after the duration returned by the flip
                // animator. It applies only if FLIP_ANIMATION has lasted its own minimum by then.
                // After that, currentInstructions yields the back-side placeholder.
                long timerDuration = flipTimer.start();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        transitionTo(ScanLineUiState.SCANNING);
                    }
                }, timerDuration);
            }
        });
    }

    @Override
    public void resetView() {
        // manualEntryView is set only by createOverlay, so this must be called after it.
        manualEntryView.setVisibility(View.GONE);
        manualEntryVisible = false;
    }

    @Override
    public void showRetryButton(final View.OnClickListener listener) {
        // Also returns when the view is already visible, which keeps the first listener and avoids
        // replaying the slide-in animation.
        if (manualEntryView != null && manualEntryView.getVisibility() == View.VISIBLE) {
            // manual entry is already visible
            return;
        }

        manualEntryVisible = true;
        // Clicks are forwarded only while the glare message from visibilityAnimator is hidden.
        View.OnClickListener listenerToSet = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If currently showing an error, disable manual key entry.
                if (!visibilityAnimator.isShowing()) {
                    listener.onClick(v);
                }
            }
        };
        manualEntryClickListener = listenerToSet;
        // Before createOverlay the view is null; the listener stays stored and the runnable posted
        // in createOverlay applies it.
        if (manualEntryView != null) {
            showManualEntry();
            manualEntryView.setOnClickListener(listenerToSet);
        }
    }

    @Override
    public void resumeView() {
        // Posted and null-checked because the controller exists only after createOverlay.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(viewfinderController != null) {
                    viewfinderController.restart();
                }
            }
        });
    }

    @Override
    public void pauseView() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(viewfinderController != null) {
                    viewfinderController.stop();
                }
            }
        });

    }

    @Override
    public ViewGroup createOverlay(final Activity activity, ViewGroup recognizerRunnerViewContainer) {
        context = activity;

        // Null strings means no customization was supplied, so defaults are read from this
        // activity's resources.
        if (strings == null) {
            strings = new ScanLineOverlayStrings.Builder(context).build();
        }

        style = new ScanLineStyle(context, styleResource);

        BlinkCardOverlayLayout overlayLayout = new BlinkCardOverlayLayout(context);

        messageSwitcher = new MessageSwitcher(
                (TextSwitcher) overlayLayout.findViewById(Ids.messageSwitcher),
                new TextStyler.ColorStyler(style.textColor),
                    Animations.messageEnter,
                    Animations.messageExit
            );
        messageSwitcher.setAnimateIn(true);
        messageSwitcher.setAnimateOut(true);

        flipTimer = new FlipAnimator(overlayLayout.findViewById(Ids.flipCard));
        viewfinder = overlayLayout.findViewById(Ids.scanLineViewfinder);

        // The overlay is shown when rights are not loaded at all, or when the right to remove it
        // is not granted.
        if (!RightsManager.hasRights() || !RightsManager.isAllowed(Right.ALLOW_REMOVE_PRODUCTION_OVERLAY)) {
            // show the branding overlay
            overlayLayout.setMicroblinkAdVisibility(View.VISIBLE);
        }

        // scan line viewfinder controller
        viewfinderController = new ScanLineViewfinderController(viewfinder);

        // System window insets are applied to the content only when the back button is shown.
        overlayLayout.findViewById(Ids.contentRoot).setFitsSystemWindows(showBackButton);

        final ImageView backButton = overlayLayout.findViewById(Ids.backButton);
        if (!showBackButton) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setImageDrawable(style.lineDrawable);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }


        infoIcon = overlayLayout.findViewById(Ids.infoIcon);
        if (!showBackButton) {
            infoIcon.setVisibility(View.GONE);
            // Nulling the field means createRunnerCallback binds a null icon when there is no back
            // button.
            infoIcon = null;
        } else {
            infoIcon.setVisibility(View.VISIBLE);
        }

        // Flip Overlay initialization
        View flipIcon = overlayLayout.findViewById(Ids.flipIcon);
        // Null-checked because the layout might not contain this view. It is shown only when the
        // back button and info icon are hidden.
        if (flipIcon != null) {
            flipIcon.setVisibility(showBackButton ? View.GONE : View.VISIBLE);
        }

        manualEntryView = overlayLayout.findViewById(Ids.manualEntry);
        manualEntryView.setText(strings.manualEntryMessage);

        // Runs after style and strings are resolved above, because it depends on both.
        initInstructionsAnimator(overlayLayout);

        // Runs after this method returns, once every field above is set. It replays any
        // showRetryButton call made earlier and shows the initial state's message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // in case showRetryButton() has been called before
                // this point, apply the state now
                if (manualEntryVisible) {
                    manualEntryView.setOnClickListener(manualEntryClickListener);
                    showManualEntry();
                }
                applyState(ScanLinePresenter.this);
            }
        });

        return overlayLayout;
    }

    @Override
    public void showDetectionStatus(DetectionStatus status) {
        // For example, PARTIAL_OBJECT maps to ERROR_MOVE_FARTHER. A status with no mapping returns
        // uiState itself, which only refreshes its timestamp.
        transitionTo(ScanLineUiState.transition(uiState, status));
    }

    @Override
    public void showProcessingStatus(BlinkCardProcessingStatus status) {
        // Only FieldIdentificationFailed changes the UI; every other processing status is ignored.
        if(status == BlinkCardProcessingStatus.FieldIdentificationFailed) {
            transitionTo(ScanLineUiState.ERROR_CARD_NOT_FULLY_VISIBLE);
        }
    }

    /**
     * Creates the callback for the given recognizer runner view, bound to the info icon and the
     * style's error and success drawables.
     *
     * @param recognizerRunnerView that is set to the callback.
     */
    @Override
    public RecognitionCallback createRunnerCallback(RecognizerRunnerView recognizerRunnerView) {
        RecognitionCallback callback = new RecognitionCallback();
        callback.bind(infoIcon, recognizerRunnerView, style.errorDrawable, style.successDrawable);
        return callback;
    }

    public void showManualEntry() {
        // Uses context, so this works only after createOverlay. The view starts shifted by the
        // offset dimension and slides back to 0 over 500 ms, overshooting slightly before
        // settling.
        int translationY = (int) context.getResources().getDimension(Dimensions.manualEntryOffset);
        manualEntryView.setTranslationY(translationY);
        manualEntryView.animate()
                .setInterpolator(new OvershootInterpolator())
                .translationY(0)
                .setDuration(500);

        manualEntryView.setVisibility(View.VISIBLE);
    }
}
