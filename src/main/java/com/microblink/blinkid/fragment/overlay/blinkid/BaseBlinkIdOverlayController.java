/*
 * Drives a BlinkID scanning overlay across a first and a second document side. It loads the
 * recognizer runner view with the bundle for the current side and routes classifier, barcode and
 * metadata callbacks into the UI. It turns scan results into feedback, dialogs, tooltips and
 * delayed result delivery. The shared state is currentSide, the collected high-resolution images
 * and recognizerState, which supplies per-side bundles, wraps recognizers and records the success
 * type. A finished first side switches to the second side and restarts scanning after a pause. A
 * finished scan either shows a dialog or posts a RecognitionResultRunnable after the view's
 * timeout, and every reset path returns to the first side.
 */
package com.microblink.blinkid.fragment.overlay.blinkid;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.microblink.blinkid.entities.recognizers.HighResImagesBundle;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkid.DataMatchState;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BarcodeScanningCallbackRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BarcodeScanningStartedCallback;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdMultiSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.ProcessingStatus;
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback;
import com.microblink.blinkid.fragment.overlay.DocumentSide;
import com.microblink.blinkid.fragment.overlay.blinkid.reticleui.MandatoryFieldType;
import com.microblink.blinkid.hardware.orientation.Orientation;
import com.microblink.blinkid.image.highres.HighResImageWrapper;
import com.microblink.blinkid.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkid.metadata.detection.points.PointsType;
import com.microblink.blinkid.recognition.RecognitionSuccessType;

import dialog.RetryDialogInfo;

import overlaycore.EventLogger;

import detectionui.DetectionOverlayFactory;

import listeners.RecognitionListener;

import processing.ProcessingStatusProvider;

import scan.ScanFragment;

public abstract class BaseBlinkIdOverlayController extends overlaycore.BaseOverlayController {

    /**
     * Handed to the runner through createMetadataCallbacks and fired when a side is done. Both
     * branches run the same sequence: success feedback, switch to SECOND_SIDE, reload that side's
     * bundle, clear detections, restart. The capture branch stores the high-res image first.
     */
    private final callbacks.SideFinishedCallback sideFinishedCallback = new callbacks.SideFinishedCallback() {

        // Runs only after the high-res capture completes, so the image is added before the side
        // switch and before any later retake can remove it.
        private void onCapture(HighResImageWrapper image) {
            // successfully processed side
            highResImages.addImage(image);

            successFeedback.trigger();

            // scan the other side of the document
            currentSide = DocumentSide.SECOND_SIDE;
            // currentSide is set first because it is the key for getBundleForSide, and the
            // reconfigured bundle must hold the second-side recognizers.
            recognizerRunnerView.reconfigureRecognizers(recognizerState.getBundleForSide(currentSide));
            clearDetections();

            // With currentSide already SECOND_SIDE, scheduleRestart ignores the 0 delay and calls
            // restartScanning at once instead of posting a hint reset.
            scheduleRestart(0);
            // Recognition was paused in onSideFinished, so it is resumed here, and restartScanning
            // then pauses scanning again for its 2000 ms delay.
            recognizerRunnerView.resumeRecognition(false);
            restartScanning();
        }

        @Override
        public void onSideFinished() {
            // Paused first so that no further frames are processed while the high-res image is
            // captured or the recognizers are swapped.
            recognizerRunnerView.pauseRecognition();
            if (settings.isHighResFrameCaptureEnabled()) {
                // we take high res image
                recognizerRunnerView.captureHighResImage(this::onCapture);
            } else {
                // we don't have high res image, but we can still proceed
                successFeedback.trigger();
                currentSide = DocumentSide.SECOND_SIDE;
                recognizerRunnerView.reconfigureRecognizers(
                        recognizerState.getBundleForSide(currentSide));
                clearDetections();

                scheduleRestart(0);
                recognizerRunnerView.resumeRecognition(false);
                restartScanning();
            }
        }
    };

    /**
     * Number of classification failures in a row. Any success resets it, so fail, fail, succeed,
     * fail leaves 1, not 3.
     */
    private int failedAttempts = 0;

    /**
     * Attached in setupOverlay to every classifier and barcode-callback recognizer, so their
     * events reach this controller's UI and failure counting.
     */
    private final InternalBlinkIdRecognizerCallbacks recognizerCallbacks =
            new InternalBlinkIdRecognizerCallbacks(new RecognizerEventListener() {
                @Override
                public void onFrameProcessed(boolean classificationSucceeded) {
                    // A success marks the side complete in the view and ends the failure streak.
                    // With the dialog setting on, a third failure in a row pauses scanning, resets
                    // the view, shows the first-side dialog and sets the count back to 0, so the
                    // dialog can only appear again after three more failures. With the setting off
                    // the count keeps growing.
                    if (classificationSucceeded) {
                        // update UI correspondingly
                        overlayView.onSideComplete();
                        // reset failedAttemps to 0
                        failedAttempts = 0;
                    } else {
                        // increase number of successive failed attempts
                        failedAttempts++;
                    }

                    // if at least 3 failed attempts and a dialog is enabled, show it
                    if (failedAttempts >= 3 && settings.isClassificationFailedDialogEnabled()) {
                        // stop scanning
                        pauseScanning();
                        // reset scan state
                        overlayView.resetScanState();
                        // show the first side dialog
                        showDialog(overlayView.getFirstSideDialog());
                        // reset failed attempts
                        failedAttempts = 0;
                    }
                }

                @Override
                public void onScanStarted() {
                    overlayView.onSideStarted();
                }
            });

    // overlay specific views
    private final BlinkIdOverlayView overlayView;

    /**
     * Chooses the recognizer bundle, whether scheduleRestart resets the overlay or restarts
     * scanning, which success dialog is shown and whether the second-side timeout is armed. Dialog
     * dismissal, retake and resetAndRestartDelayed set it back to FIRST_SIDE.
     */
    private DocumentSide currentSide = DocumentSide.FIRST_SIDE;
    /**
     * Images in capture order. onRetake removes the last one, and each return to the first side
     * clears them all.
     */
    private final HighResImagesBundle highResImages = new HighResImagesBundle();

    /**
     * Carries recognizer state across both sides: per-side bundles, wrapping of recognizers, the
     * success type, the scan and debug modes, and whether a result dialog is due.
     */
    protected final EventLogger recognizerState = new EventLogger();

    // overlay controllers
    protected OverlayPresenter overlayPresenter;

    private final BlinkIdOverlaySettings settings;
    private final MandatoryFieldTooltipHandler mandatoryFieldHandler;
    /**
     * Created from the configured overlay type. It and pointsOverlay receive the same show, clear
     * and orientation calls.
     */
    private final detectionui.DetectionOverlay detectionOverlay;
    protected overlaycore.ScanStatisticsTracker resultTracker;
    /**
     * Set to DetectionOverlay.NONE when the MRTD overlay is off, so the same calls are made on it
     * in either case.
     */
    private final detectionui.DetectionOverlay pointsOverlay;

    public BaseBlinkIdOverlayController(BlinkIdOverlaySettings settings,
                                        RecognitionListener callback,
                                        BlinkIdOverlayView overlayView) {
        super(callback);
        this.overlayView = overlayView;
        this.settings = settings;
        // createPresenter runs inside this constructor, before any subclass constructor body has
        // run, so the subclass fields are still unset at that point.
        this.overlayPresenter = createPresenter();
        // Must come before the wrapRecognizers call below, because wrapping goes through
        // recognizerState.
        this.recognizerState.init(getRecognizerBundle(), settings.getRecognitionConfig());

        detectionOverlay = DetectionOverlayFactory.create(settings.getDetectionOverlayType());
        mandatoryFieldHandler = new MandatoryFieldTooltipHandler(overlayView);

        // MRTD points overlay is optional
        if (settings.isMrtdPointsOverlayEnabled()) {
            pointsOverlay = new detectionui.PointsDetectionOverlay(PointsType.MRTD_DETECTION);
        } else {
            pointsOverlay = detectionui.DetectionOverlay.NONE;
        }

        // The presenter receives wrapped recognizers, the same wrapped form this controller later
        // reads results from.
        overlayPresenter.setRecognizers(wrapRecognizers(getRecognizerBundle()));
        resultTracker = new overlaycore.ScanStatisticsTracker();
    }

    /**
     * Called from the base constructor. An implementation must not read its own class's instance
     * fields, because they are not assigned yet.
     */
    protected abstract OverlayPresenter createPresenter();

    public HighResImagesBundle getHighResImages() {
        return highResImages;
    }

    public RecognizerBundle getRecognizerBundle() {
        return settings.getBundle();
    }

    /**
     * Posted by scheduleRestart only on the first side. Subclasses extend it to reset extra UI.
     */
    protected void resetOverlay() {
        overlayView.showStartHint();
    }

    /**
     * On the first side, posts resetOverlay after delay milliseconds. On the second side, ignores
     * delay and restarts scanning at once. Example: resetAndRestartDelayed sets FIRST_SIDE and
     * then passes 100, so the start hint returns after 100 ms.
     */
    protected final void scheduleRestart(long delay) {
        if (currentSide == DocumentSide.FIRST_SIDE) {
            binding.postDelayed(this::resetOverlay, delay);
        } else {
            restartScanning();
        }
    }

    /**
     * Pauses scanning, which also cancels any pending timeout, hides all hints and posts a resume
     * after 2000 ms. On the second side it also arms resultRunnable with the second-side timeout,
     * and a timeout of 0 turns that off.
     */
    private void restartScanning() {
        // pause scanning
        pauseScanning();
        overlayView.setHintVisible(false);
        overlayView.hideHints();
        // resume scanning after 2 seconds
        binding.postDelayed(this::resumeScanning, 2000);

        if (currentSide == DocumentSide.SECOND_SIDE) {
            if (settings.getSecondSideTimeout() != 0) {
                binding.postDelayed(resultRunnable, settings.getSecondSideTimeout());
            }
        }
    }

    /**
     * Runnable that will be run to send the recognition result when successful scan result has
     * not been detected in a certain time frame.
     */
    private final Runnable resultRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires when the second side has not finished before the timeout. pauseScanning also
            // removes this runnable from binding, and the stage dialog's button later returns to
            // the first side.
            pauseScanning();

            // display stage dialog
            showStageResult(BaseBlinkIdOverlayController.this);

            overlayPresenter.onScanFinished(getContext(), getRecognizerBundle());
        }
    };

    @Override
    public void onRecognitionFinished(RecognitionSuccessType recognitionSuccessType) {
        // Reads the runner view's bundle, which holds the recognizers for the current side. Each
        // recognizer is wrapped the same way as everywhere else before its result is read.
        Recognizer[] recognizers = wrapRecognizers(recognizerRunnerView.getRecognizerBundle());

        // check for every recognizer whether its result reports a processing status.
        // Get the processing status for that result to know which mandatory field is not
        // read so we can give that feedback to user
        for (Recognizer recognizer : recognizers) {
            Recognizer.Result result = (Recognizer.Result) recognizer.getResult();
            // Every result's state is tracked. Only results that also report a processing status
            // feed the tracker's status count and the mandatory-field handler.
            resultTracker.trackResultState(result.getResultState());

            if (result instanceof ProcessingStatusProvider) {
                // The tracker stores the ordinal, which depends on the declaration order of
                // ProcessingStatus, so reordering that enum changes the recorded values.
                ProcessingStatus status = ((ProcessingStatusProvider) result).getProcessingStatus();
                // record processing status in the tracker
                resultTracker.trackProcessingStatus(status.ordinal());


                // handle processing status
                mandatoryFieldHandler.handleStatus(status, result, scanFragment.getActivity());
            }
        }
    }

    /**
     * Counts frames in a row whose status is MandatoryFieldMissing and reacts from the second one
     * on. Any other status resets the count to 0. Owned by one controller, so the count spans both
     * sides.
     */
    private static class MandatoryFieldTooltipHandler {
        private int missingFieldCount = 0;
        BlinkIdOverlayView overlayView;

        MandatoryFieldTooltipHandler(BlinkIdOverlayView overlayView) {
            this.overlayView = overlayView;
        }

        /**
         * Method that will handle status and show error or reset error count when needed
         *
         * @param processingStatus Status used to set error view
         * @param result           used to get SCAN FIELDS if scan fails
         * @param fragmentManager  used to show tooltips
         */
        final void handleStatus(ProcessingStatus processingStatus,
                                Recognizer.Result result, androidx.fragment.app.FragmentActivity fragmentManager) {
            // Example: Missing, Missing, Missing shows the error on the second and third calls.
            // Missing, Success, Missing never reaches 2, so nothing is shown.
            if (processingStatus == ProcessingStatus.MandatoryFieldMissing) {
                missingFieldCount += 1;
                // if mandatory error is successive at least 2 times
                if (missingFieldCount >= 2) {
                    // check if any scan fields are set
                    // if not it will return empty array
                    MandatoryFieldType[] scanFields = new MandatoryFieldType[0];

                    // get scan fields
                    if (result instanceof BlinkIdSingleSideRecognizer.Result) {
                        // A single-side result has one info block. A multi-side result uses its
                        // front block until the first side is done, and its back block after that.
                        scanFields = MandatoryFieldType.fieldTypeToMandatoryFieldTypeArray(
                                ((BlinkIdSingleSideRecognizer.Result) result).getAdditionalProcessingInfo()
                                        .getMissingMandatoryFields());
                    }

                    if (result instanceof BlinkIdMultiSideRecognizer.Result) {
                        BlinkIdMultiSideRecognizer.Result multiSideResult = (BlinkIdMultiSideRecognizer.Result) result;
                        if (!multiSideResult.isFirstSideDone()) {
                            scanFields = MandatoryFieldType.fieldTypeToMandatoryFieldTypeArray(
                                    multiSideResult.getFrontAdditionalProcessingInfo().getMissingMandatoryFields());
                        } else {
                            scanFields = MandatoryFieldType.fieldTypeToMandatoryFieldTypeArray(
                                    multiSideResult.getBackAdditionalProcessingInfo().getMissingMandatoryFields());
                        }
                    }

                    // need to pass missing fields to overlayview in order to show tooltip
                    if (scanFields.length > 0) {
                        // One or two missing fields give one or two tooltip string resources. With
                        // three or more, neither branch matches and missingFieldTooltips stays
                        // null when it is passed on.
                        int[] missingFieldTooltips = null;
                        if (scanFields.length == 1) {
                            // if only 1 missing mandatory field, we will convert enum to string resource
                            missingFieldTooltips = new int[] {scanFields[0].mandatoryFieldMissingTooltipStringResource };
                        } else if (scanFields.length == 2) {
                            // if 2 missing mandatory fields, we will provide both to tooltip
                            missingFieldTooltips = new int[] {scanFields[0].mandatoryFieldMissingTooltipStringResource,
                                    scanFields[1].mandatoryFieldMissingTooltipStringResource };
                        }
                        // show tooltip to overlay
                        overlayView.showMandatoryFieldTooltips(missingFieldTooltips, fragmentManager);
                    }

                    // show mandatory field missing error
                    overlayView.showError(BlinkIdOverlayView.ProcessingError.MANDATORY_FIELD_MISSING);
                }
            } else {
                // reset counter when no mandatory field is missing
                missingFieldCount = 0;
            }
        }
    }

    /**
     * Positive-button handler for every dialog from showDialog. It returns to the first side,
     * drops the images and detections, reloads the first-side bundle and resumes with no delay.
     */
    private void resetToFirstSide(DialogInterface dialog, int which) {
        currentSide = DocumentSide.FIRST_SIDE;
        highResImages.clearImages();
        clearDetections();
        recognizerRunnerView.reconfigureRecognizers(recognizerState.getBundleForSide(currentSide));
        // do not delay processing after dialog dismiss
        scheduleRestart(0);
        // scheduleRestart(0) on the first side only posts the hint reset, so scanning is resumed
        // explicitly here.
        resumeScanning();
    }

    /**
     * Runs when the high-res capture started in onScanningDone completes. It stores the frame and
     * then schedules delivery exactly as the no-capture branch there does.
     */
    private void handleHighResFrame(HighResImageWrapper highResImage) {
        highResImages.addImage(highResImage);

        RecognitionSuccessType resultType = recognizerState.getSuccessType();

        long delay = overlayView.getTimeout();
        // Cancelling resultRunnable stops the second-side timeout from showing a stage result on
        // top of the real one.
        binding.removeCallbacks(resultRunnable);
        binding.postDelayed(
                new RecognitionResultRunnable(BaseBlinkIdOverlayController.this, resultType),
                delay);
    }

    @Override
    public void onScanningDone(RecognitionSuccessType recognitionSuccessType) {
        // Unsuccessful scans return early, without feedback, and scanning is not paused.
        if (recognitionSuccessType == RecognitionSuccessType.UNSUCCESSFUL) {
            return;
        }

        pauseScanning();
        successFeedback.trigger();

        // The label lets the dialog branch be left with break when no dialog is due, so control
        // falls through to the result delivery below.
        dialogFlow:
        if (settings.isResultDialogEnabled()) {
            // When recognizerState says no result dialog is due, a dialog is still shown if the
            // data match failed on the first multi-side recognizer found. Later multi-side
            // recognizers are not checked.
            if (!recognizerState.shouldShowResultDialog()) {
                // check whether document data match failed on a multi side recognizer
                Recognizer[] recArray = wrapRecognizers(getRecognizerBundle());
                boolean dataMatchProcessed = false;
                for (Recognizer recognizer : recArray) {
                    if (recognizer instanceof BlinkIdMultiSideRecognizer) {
                        BlinkIdMultiSideRecognizer.Result multiSideResult = (BlinkIdMultiSideRecognizer.Result)
                                recognizer.getResult();
                        // Any data match state other than Failed leaves this false, which breaks
                        // out to normal delivery.
                        dataMatchProcessed = multiSideResult.getDataMatchResult().getState() == DataMatchState.Failed;
                        break;
                    }
                }

                if (!dataMatchProcessed) {
                    break dialogFlow;
                }
            }

            // Partial and stage success show the stage dialog. Full success shows the success
            // dialog on the first side or the second-side dialog on the second side, and cancels
            // the timeout. On this path the results go only to the presenter, and the recognition
            // listener is not called.
            if (recognitionSuccessType == RecognitionSuccessType.PARTIAL ||
                    recognitionSuccessType == RecognitionSuccessType.STAGE_SUCCESSFUL) {
                overlayView.resetScanState();
                showDialog(overlayView.getStageDialog());
            } else if (recognitionSuccessType == RecognitionSuccessType.SUCCESSFUL) {
                overlayView.resetScanState();
                if (currentSide == DocumentSide.FIRST_SIDE) {
                    showDialog(overlayView.getSuccessDialog());
                } else {
                    showDialog(overlayView.getSecondSideDialog());
                }

                // remove all other timeouts
                binding.removeCallbacks(resultRunnable);
            }
            overlayPresenter.onScanFinished(getContext(), getRecognizerBundle());
            return;
        }

        // Without a dialog, the result is delivered by a RecognitionResultRunnable after
        // overlayView.getTimeout() milliseconds, preceded by a high-res capture when that is
        // enabled. The success type is taken from recognizerState, not from the argument.
        if (settings.isHighResFrameCaptureEnabled()) {
            recognizerRunnerView.captureHighResImage(this::handleHighResFrame);
        } else {
            RecognitionSuccessType resultType = recognizerState.getSuccessType();

            long delay = overlayView.getTimeout();
            // remove timeout if there is one in queue
            binding.removeCallbacks(resultRunnable);
            binding.postDelayed(
                    new RecognitionResultRunnable(BaseBlinkIdOverlayController.this, resultType),
                    delay);
        }
    }

    @Override
    public void setupOverlay(ScanFragment fragment) {
        super.setupOverlay(fragment);
        Recognizer[] recognizers = wrapRecognizers(getRecognizerBundle());

        boolean classifierEnabled = false;

        // Any classifier recognizer switches the view into multi-side mode. Classifier and
        // barcode-callback recognizers both report to the shared recognizerCallbacks.
        for (Recognizer recognizer : recognizers) {
            if (recognizer instanceof classifier.ClassifierRecognizer) {
                ((classifier.ClassifierRecognizer) recognizer).setClassifierCallback(recognizerCallbacks);
                classifierEnabled = true;
            }
            if (recognizer instanceof BarcodeScanningCallbackRecognizer) {
                ((BarcodeScanningCallbackRecognizer) recognizer).setBarcodeScanningStartedCallback(recognizerCallbacks);
            }
        }

        overlayView.setMultiSide(classifierEnabled);

        // The runner starts with the bundle for currentSide, which is FIRST_SIDE unless a side
        // switch has already happened.
        recognizerRunnerView.setRecognizerBundle(
                recognizerState.getBundleForSide(currentSide));
        recognizerRunnerView.setHighResFrameCaptureEnabled(settings.isHighResFrameCaptureEnabled());
        settings.getCameraSettings().applyTo(recognizerRunnerView);

        // One callbacks object is shared by the runner view, both detection overlays and the debug
        // overlay.
        metadata.OverlayMetadataCallbacks metadataCallbacks = createMetadataCallbacks();

        // detection overlays
        View pointsOverlayView = pointsOverlay.createView(recognizerRunnerView, metadataCallbacks);
        // A null view means the overlay adds nothing to the runner.
        if (pointsOverlayView != null) {
            recognizerRunnerView.addOverlayView(pointsOverlayView, false);
        }
        View detectionOverlayView = detectionOverlay.createView(recognizerRunnerView, metadataCallbacks);
        if (detectionOverlayView != null) {
            recognizerRunnerView.addOverlayView(detectionOverlayView, false);
        }

        // isInMultiWindowMode exists only from API 24, so on older versions this is false and the
        // portrait setting decides.
        final boolean allowAnyOrientationFinal =
                Build.VERSION.SDK_INT >= 24 &&
                        fragment.getActivity().isInMultiWindowMode(); // for Android versions older than 7.0 set multi-screen scan always to false

        recognizerRunnerView.setMetadataCallbacks(metadataCallbacks);
        recognizerRunnerView.setOrientationAllowedListener(
                orientation -> isOrientationAllowed(allowAnyOrientationFinal, orientation));

        overlayView.setScanMode(recognizerState.getScanMode());
        ViewGroup viewGroup = overlayView.createLayout(fragment.getActivity(), recognizerRunnerView);

        // attach debug overlay when not in plain recognition mode
        if (recognizerState.getDebugMode() != RecognizerBundle.RecognitionDebugMode.RECOGNITION) {
            // Attached for every debug mode other than plain RECOGNITION.
            new debug.DebugOverlay().attach(
                    fragment.getActivity(),
                    viewGroup,
                    metadataCallbacks);
        }
        // Replaced on each setup. onOrientationChanged calls refresh on it, and its camera
        // listener keeps the view's scanning-active state in step.
        scanHighlighter = overlayView.createReticle(recognizerRunnerView);
        scanHighlighter.setCameraEventListener(new camera.CameraEventListener() {
            @Override
            public void onScanningActiveChanged(boolean started) {
                overlayView.setScanningActive(started);
            }

            @Override
            public void onFlashChanged(boolean flash) {

            }
        });
    }

    /**
     * With camerasMatter true, as in multi-window mode, every orientation passes. Otherwise, a
     * portrait-only setting allows just portrait and upside-down portrait, and without that
     * setting every orientation passes. Example: landscape, not multi-window, portrait-only gives
     * false.
     */
    private boolean isOrientationAllowed(boolean camerasMatter, Orientation orientation) {
        if (camerasMatter) {
            // any orientation is allowed in multi window mode
            return true;
        }

        if (settings.isPortraitOnly()) {
            if (orientation == Orientation.ORIENTATION_PORTRAIT ||
                    orientation == Orientation.ORIENTATION_PORTRAIT_UPSIDE) {
                return true;
            }
        } else {
            // orientation doesn't matter
            return true;
        }
        return false;
    }

    /**
     * Returns a new array of the same length with each recognizer replaced by recognizerState's
     * wrapper, in the same order. The bundle's own array is not written to.
     */
    private Recognizer[] wrapRecognizers(RecognizerBundle recognizerBundle) {
        Recognizer[] recs = recognizerBundle.getRecognizers();
        Recognizer[] processedRecognizers = new Recognizer[recs.length];

        for (int i = 0; i < recs.length; ++i) {
            processedRecognizers[i] = recognizerState.wrap(recs[i]);
        }
        return processedRecognizers;
    }

    private void onPointsDetected(DisplayablePointsDetection display) {
        // Both overlays receive every points detection. The points overlay is NONE when the MRTD
        // overlay is off.
        detectionOverlay.showDetection(display);
        pointsOverlay.showDetection(display);
    }

    private void clearDetections() {
        // Called on every side switch, retake and reset so that outlines from the previous side do
        // not stay on screen.
        detectionOverlay.clear();
        pointsOverlay.clear();
    }

    private metadata.OverlayMetadataCallbacks createMetadataCallbacks() {
        // Routes runner metadata to this controller: clearing, points, side completion, detection
        // status and flash. The metadata listener from settings is passed through unchanged.
        metadata.OverlayMetadataCallbacks callbacks = new metadata.OverlayMetadataCallbacks();

        callbacks.setClearDetectionsCallback(this::clearDetections);
        callbacks.setPointsDetectionCallback(this::onPointsDetected);
        callbacks.setSideFinishedCallback(sideFinishedCallback);
        callbacks.setMetadataListener(settings.getMetadataListener());
        callbacks.setDetectionStatusCallback(this::showDetectionStatus);
        callbacks.setFlashCallback(overlayView::setFlashEnabled);

        return callbacks;
    }

    private void showDetectionStatus(detection.DetectionDetails details) {
        // Each status is recorded in the statistics tracker before the view shows it.
        resultTracker.trackDetectionStatus(details.getDetectionStatus());
        overlayView.setDetectionStatus(details.getDetectionStatus());
    }

    private void showDialog(RetryDialogInfo retryDialogInfo) {
        // The dialog cannot be cancelled, so its positive button, which calls resetToFirstSide, is
        // the only way to close it, and closing it restarts at the first side.
        new AlertDialog.Builder(getContext(), resources.ScanTheme.dialogTheme)
                .setTitle(retryDialogInfo.title)
                .setMessage(retryDialogInfo.message)
                .setPositiveButton(retryDialogInfo.buttonText, this::resetToFirstSide)
                .setCancelable(false)
                .create().show();
    }

    @Override
    protected final boolean isFirstSide() {
        return currentSide == DocumentSide.FIRST_SIDE;
    }

    @Override
    protected final int getOverlayStyle() {
        return settings.getStyle();
    }

    static void resetAndRestartDelayed(BaseBlinkIdOverlayController controller) {
        // Used by RecognitionResultRunnable after delivery. Because currentSide is set to
        // FIRST_SIDE first, scheduleRestart posts the overlay reset after 100 ms instead of
        // restarting scanning.
        controller.currentSide = DocumentSide.FIRST_SIDE;
        controller.highResImages.clearImages();

        controller.clearDetections();

        controller.recognizerRunnerView.reconfigureRecognizers(
                controller.recognizerState.getBundleForSide(controller.currentSide));
        controller.scheduleRestart(100);
    }

    // package private because it is also used from ReticleOverlayController to show multiple
    // intermediate dialogs when scanning additional pages
    static void showStageResult(BaseBlinkIdOverlayController controller) {
        controller.overlayView.resetScanState();
        controller.showDialog(controller.overlayView.getStageDialog());
    }

    @Override
    protected final void resetRecognition() {
        // here we should reset entire result bundle
        recognizerState.resetAll();
        highResImages.resetBundle();
    }

    @Override
    public void pauseScanning() {
        super.pauseScanning();
        // Every pause cancels the pending second-side timeout, so resumeScanning can arm it again
        // from its full length.
        binding.removeCallbacks(resultRunnable);
    }

    @Override
    protected final void cancelPendingResult() {
        binding.removeCallbacks(resultRunnable);
    }

    @Override
    public void resumeScanning() {
        super.resumeScanning();
        // restart the second side timeout

        if (recognizerRunnerView != null && !recognizerRunnerView.isRecognitionPaused()
                && currentSide == DocumentSide.SECOND_SIDE) {
            if (settings.getSecondSideTimeout() != 0) {
                binding.postDelayed(resultRunnable, settings.getSecondSideTimeout());
            }
        }
    }

    @Override
    protected final void onOverlayStarted() { }

    @Override
    protected final void onOrientationChanged() {
        // One host orientation is passed to both detection overlays and the view, and then the
        // reticle is refreshed without animation.
        int orientation = recognizerRunnerView.getHostScreenOrientation();

        detectionOverlay.setHostOrientation(orientation);
        pointsOverlay.setHostOrientation(orientation);

        overlayView.setOrientation(orientation);

        scanHighlighter.refresh(false);
    }

    @Override
    protected final int getDetectionMode() {
        return settings.getScanDetectionMode();
    }

    @Override
    protected final void onCleanup() {
        overlayView.cleanup();
    }

    @Override
    protected final void onRetake() {
        // Drops the last recorded result and image. A retake on the second side also returns to
        // the first side, clears all images and reloads the first-side bundle. On the first side
        // only the overlay reset is scheduled.
        recognizerState.discardLastResult();
        highResImages.removeLastImage();

        clearDetections();

        if (currentSide == DocumentSide.SECOND_SIDE) {
            currentSide = DocumentSide.FIRST_SIDE;
            highResImages.clearImages();
            clearDetections();

            recognizerRunnerView.reconfigureRecognizers(recognizerState.getBundleForSide(currentSide));
            scheduleRestart(0);
        } else {
            scheduleRestart(0);
        }
    }

    /**
     * Forwards classifier and barcode-start events to a listener. As a Parcelable it writes
     * nothing, and an instance rebuilt from a parcel has a null listener, so its callbacks do
     * nothing.
     */
    static class InternalBlinkIdRecognizerCallbacks implements ClassifierCallback, BarcodeScanningStartedCallback {
        private final RecognizerEventListener listener;

        InternalBlinkIdRecognizerCallbacks(RecognizerEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClassificationResult(boolean success) {
            if (listener != null) {
                listener.onFrameProcessed(success);
            }
        }

        @Override
        public void onBarcodeScanningStarted() {
            if (listener != null) {
                listener.onScanStarted();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public static final Parcelable.Creator<InternalBlinkIdRecognizerCallbacks> CREATOR =
                new Parcelable.Creator<InternalBlinkIdRecognizerCallbacks>() {
                    public InternalBlinkIdRecognizerCallbacks createFromParcel(Parcel source) {
                        return new InternalBlinkIdRecognizerCallbacks(null);
                    }

                    public InternalBlinkIdRecognizerCallbacks[] newArray(int size) {
                        return new InternalBlinkIdRecognizerCallbacks[size];
                    }
                };
    }

    /**
     * Receives the outcome of each frame's classification and the start of barcode scanning.
     */
    interface RecognizerEventListener {
        void onFrameProcessed(boolean success);

        void onScanStarted();
    }
}
