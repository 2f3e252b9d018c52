/*
 * Runs a two-step card scan. onSetup installs the first-side recognizer bundle and the overlays.
 * When frameCallback reports that the first side is finished, it can first wait for a high-res
 * frame, then installs the second-side bundle and flips the view. A finished recognition that is
 * not UNSUCCESSFUL pauses scanning and passes the bundles' success type to resultListener.
 * documentSide is shared state between these callbacks, restartScanning and isFirstSide.
 * mainHandler holds only the retry countdown, which is cancelled wherever
 * removeCallbacksAndMessages(null) is called.
 */
package scan.flow;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.microblink.blinkcard.entities.recognizers.HighResImagesBundle;
import com.microblink.blinkcard.entities.recognizers.Recognizer;
import com.microblink.blinkcard.entities.recognizers.RecognizerBundle;
import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardProcessingStatus;
import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.blinkcard.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.blinkcard.fragment.overlay.DocumentSide;
import com.microblink.blinkcard.image.highres.HighResImageWrapper;
import com.microblink.blinkcard.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.blinkcard.recognition.RecognitionSuccessType;
import com.microblink.blinkcard.secured.llIIllIlII;

import java.util.concurrent.TimeUnit;

import debugoverlay.DebugOverlay;
import detectionfailure.DetectionFailedCallback;
import detectionstatus.DetectionStatusCallback;
import detectionstatus.DetectionStatusUpdate;
import firstside.FirstSideCallback;
import host.HighResFrameCallback;
import host.PresenterHost;
import ocr.OcrResultController;
import ocr.OcrResultControllers;
import overlay.OverlayAnimations;
import pointsdetection.PointsDetectedCallback;
import presenter.BaseScanPresenter;
import presenter.SideRecognizerBundles;
import scanmetadata.ScanMetadataCallbacks;
import setup.ScanSetup;
import torch.TorchStateListener;

/**
 * Presenter that will take care of reacting to recognition results and appropriately showing an
 * overlay for double-sided scanning of a BlinkCard.
 */
public class DoubleSidedScanPresenter extends BaseScanPresenter {

    /**
     * Resuming after the flip waits exactly as long as the overlay's side-flip animation lasts.
     */
    private static final long sideFlipDelayMillis = OverlayAnimations.SIDE_FLIP_DURATION;
    /**
     * Eight seconds, or 8000 ms, without a usable result before the retry button appears.
     */
    private static final long unsuccessfulTimeoutMillis = TimeUnit.SECONDS.toMillis(8);

    /**
     * Starts at FIRST_SIDE. switchToSecondSide moves it to SECOND_SIDE and restartScanning moves
     * it back, and advanceSide branches on it.
     */
    private DocumentSide documentSide = DocumentSide.FIRST_SIDE;
    private ViewGroup overlayContainer;
    /**
     * Bound to the main looper, so the retry runnable runs on the UI thread whichever thread
     * scheduled it.
     */
    private final Handler mainHandler;

    private OcrResultController ocrController;
    private ScanView view;
    /**
     * Collects high-res frames from both sides through j(). The same instance is returned by
     * getHighResImages and released in onRelease.
     */
    private HighResImagesBundle highResImages;
    private SideRecognizerBundles recognizerBundles;
    private ScanConfig config;

    /**
     * The per-side bundles are initialised from the config's bundle and current-image listener,
     * and the OCR controller is picked by the config's display mode.
     */
    public DoubleSidedScanPresenter(ScanConfig config, PresenterHost presenterHost, ScanView view) {
        super(presenterHost);
        recognizerBundles = new SideRecognizerBundles();
        highResImages = new HighResImagesBundle();
        mainHandler = new Handler(Looper.getMainLooper());
        this.view = view;
        this.config = config;
        recognizerBundles.init(config.getRecognizerBundle(), config.getCurrentListener());
        ocrController = OcrResultControllers.create(config.getOcrDisplayMode());
    }

    /**
     * Runs from onSetup and again on every configuration change. Each run replaces
     * overlayContainer and runnerCallback with new instances.
     */
    private void attachOverlay() {
        overlayContainer = view.createOverlay(hostFragment.getActivity(), runnerView);
        // Any debug mode other than plain RECOGNITION also gets a debug overlay with its own set
        // of metadata callbacks.
        if (recognizerBundles.getDebugMode() != RecognizerBundle.RecognitionDebugMode.RECOGNITION) {
            DebugOverlay debugOverlay = new DebugOverlay();
            debugOverlay.attach(hostFragment.getActivity(), overlayContainer, createMetadataCallbacks());
        }
        runnerView.N(overlayContainer, false);
        runnerCallback = view.createRunnerCallback(runnerView);
        // Only torch state changes are forwarded to the view's flash control; the completion
        // signal is ignored.
        runnerCallback.setTorchStateListener(new TorchStateListener() {
            @Override
            public void onTorchStateChanged(boolean torchState) {
                view.setFlashEnabled(torchState);
            }
            @Override
            public void onTorchChangeFinished(boolean completed) {

            }
        });
    }

    /**
     * With retry disabled the view is reset at once and no timer starts. With retry enabled, the
     * retry button appears after 8000 ms, and tapping it pauses scanning and reports UNSUCCESSFUL.
     */
    private void scheduleUnsuccessfulTimeout() {
        if (!config.isRetryEnabled()) {
            view.resetView();
        } else {
            // Dropping any pending countdown first keeps repeated calls from setup, the side
            // switch and restart down to a single live timer.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.showRetryButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pauseScanning();
                            finishWithResult(DoubleSidedScanPresenter.this,
                                RecognitionSuccessType.UNSUCCESSFUL);
                        }
                    });
                }
            }, unsuccessfulTimeoutMillis);
        }
    }

    private void clearOcrResults() {
        ocrController.clear();
    }

    /**
     * Each call builds a fresh set of callbacks. Every set shares the single frameCallback, so the
     * side switch runs whichever set reports the first side as done.
     */
    private ScanMetadataCallbacks createMetadataCallbacks() {
        ScanMetadataCallbacks callbacks = new ScanMetadataCallbacks();

        callbacks.setFailedDetectionCallback(new DetectionFailedCallback() {
            @Override
            public void onDetectionFailed() {
                // A failed detection wipes any OCR results still drawn from earlier frames.
                clearOcrResults();
            }
        });

        callbacks.setPointsDetectionCallback(new PointsDetectedCallback() {
            @Override
            public void onPointsDetected(DisplayablePointsDetection recognizerResult) {
                ocrController.showPointsDetection(recognizerResult);
            }
        });

        callbacks.setDetectionStatusCallback(new DetectionStatusCallback() {
            @Override
            public void onDetectionStatus(DetectionStatusUpdate status) {
                view.showDetectionStatus(status.getStatus());
            }
        });

        callbacks.setFirstSideCallback(frameCallback);
        callbacks.setDebugImageListener(config.getDebugListener());
        return callbacks;
    }

    /**
     * On the first side this only updates the view. On the second side, scanning pauses while the
     * view flips and resumes after sideFlipDelayMillis. That delayed resume is posted through
     * binding, not mainHandler.
     */
    private void advanceSide() {
        if (documentSide == DocumentSide.FIRST_SIDE) {
            view.showFirstSide();
        } else {
            pauseScanning();
            view.showSecondSide();
            binding.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resumeScanning();
                }
            }, sideFlipDelayMillis);
        }
    }

    @Override
    public void onRecognitionStatus(RecognitionSuccessType recognitionSuccessType) {
        // Sends one processing status to the view for each recognizer in the running bundle.
        final Recognizer<?>[] recognizers = runnerView.getRecognizerBundle().m();
        for (Recognizer r : recognizers) {
            if (r instanceof SuccessFrameGrabberRecognizer) {
                // A SuccessFrameGrabberRecognizer is replaced by the recognizer its s() returns,
                // so the BlinkCardRecognizer check below can match it.
                r = ((SuccessFrameGrabberRecognizer) r).s();
            }
            BlinkCardProcessingStatus s = null;
            if (r instanceof BlinkCardRecognizer) {
                BlinkCardRecognizer res = (BlinkCardRecognizer)r;
                BlinkCardRecognizer.Result result = res.e();
                s = result.t();
            }
            // Recognizers that are not BlinkCardRecognizers still produce a call, with a null
            // status, so a view must accept null.
            view.showProcessingStatus(s);
        }
    }

    @Override
    public void onRecognitionFinished(RecognitionSuccessType recognitionSuccessType) {
        // UNSUCCESSFUL results are ignored here, which leaves the retry countdown running.
        if (recognitionSuccessType != RecognitionSuccessType.UNSUCCESSFUL) {
            mainHandler.removeCallbacksAndMessages(null);
            pauseScanning();
            // The type reported to resultListener comes from recognizerBundles.getSuccessType(),
            // not from this method's argument.
            flowController.onSideFinished();
            if (config.isHighResCapture()) {
                // With high-res capture on, the result is reported only once the requested frame
                // arrives and has been added to highResImages.
                runnerView.e0(new HighResFrameCallback() {
                    @Override
                    public void onHighResFrame(HighResImageWrapper highResImageWrapper) {
                        highResImages.j(highResImageWrapper);
                        finishWithResult(DoubleSidedScanPresenter.this,
                                recognizerBundles.getSuccessType());
                    }
                });
            } else {
                RecognitionSuccessType r = recognizerBundles.getSuccessType();
                resultListener.onResult(r);
                // Same ending as finishWithResult: with edit enabled, scanning stays paused after
                // the result.
                if (!config.isEditEnabled()) {
                    resumeScanning();
                }
            }
        }
    }

    /**
     * Fired through the metadata callbacks when the first side is done. It calls runnerView.F0()
     * before anything else.
     */
    private final FirstSideCallback frameCallback = new FirstSideCallback() {
        @Override
        public void onFirstSideFinished() {
            runnerView.F0();
            if (config.isHighResCapture()) {
                runnerView.e0(new HighResFrameCallback() {
                    @Override
                    public void onHighResFrame(HighResImageWrapper highResImageWrapper) {
                        highResImages.j(highResImageWrapper);
                        switchToSecondSide();
                    }
                });
            } else {
                switchToSecondSide();
            }
        }

        // The order matters. documentSide must already be SECOND_SIDE before forSide picks the
        // bundle and before advanceSide runs; otherwise advanceSide would take its first-side
        // branch and skip the pause and flip.
        private void switchToSecondSide() {
            flowController.onSideFinished();
            documentSide = DocumentSide.SECOND_SIDE;
            RecognizerBundle b = recognizerBundles.forSide(documentSide);
            runnerView.G0(b);
            clearOcrResults();
            advanceSide();
            runnerView.H0(false);
            // Restarts the 8000 ms countdown for the second side.
            scheduleUnsuccessfulTimeout();
        }
    };

    /**
     * Reports the given type to the presenter's resultListener and resumes scanning unless edit is
     * enabled.
     */
    static void finishWithResult(DoubleSidedScanPresenter presenter, RecognitionSuccessType type) {
        presenter.resultListener.onResult(type);
        if (!presenter.config.isEditEnabled()) {
            presenter.resumeScanning();
        }
    }

    /**
     * super.onSetup runs first. Then the bundle for the current side, the high-res flag, the frame
     * processor and the metadata callbacks are applied, and the OCR overlay, when one is created,
     * is added to runnerView before attachOverlay adds the main container.
     */
    @Override
    public void onSetup(ScanSetup metadata) {
        super.onSetup(metadata);
        runnerView.setRecognizerBundle(recognizerBundles.forSide(documentSide));
        runnerView.setHighResFrameCaptureEnabled(config.isHighResCapture());
        config.getFrameProcessor().applyTo(runnerView);
        ScanMetadataCallbacks callbacks = createMetadataCallbacks();
        runnerView.setMetadataCallbacks(callbacks);
        View cameraOverlay = ocrController.createOverlayView(runnerView, callbacks);
        if (cameraOverlay != null) {
            runnerView.N(cameraOverlay, false);
        }
        attachOverlay();
        // The first countdown starts once setup is complete.
        scheduleUnsuccessfulTimeout();
    }

    @Override
    protected int getRetryCount() {
        return config.getRetryCount();
    }

    @Override
    protected void restartScanning() {
        // Bundles, high-res images and OCR results are cleared on every restart, whichever side
        // was active.
        recognizerBundles.reset();
        highResImages.b();
        ocrController.clear();
        // From the second side, the state goes back to FIRST_SIDE and the first-side bundle is
        // reinstalled. In both branches advanceSide then sees FIRST_SIDE, so it only shows the
        // first side.
        if (documentSide == DocumentSide.SECOND_SIDE) {
            documentSide = DocumentSide.FIRST_SIDE;
            highResImages.k();
            ocrController.clear();
            runnerView.G0(recognizerBundles.forSide(documentSide));
            advanceSide();
        } else {
            advanceSide();
        }
        scheduleUnsuccessfulTimeout();
    }

    /**
     * Only the retry countdown is cancelled; the side and the collected images are kept.
     */
    @Override
    protected void onStop() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean isFirstSide() {
        return documentSide == DocumentSide.FIRST_SIDE;
    }

    @Override
    protected void onClose() {
        view.resetView();
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getFrameCount() {
        return config.getFrameCount();
    }

    /**
     * Scanning is paused while the overlay is rebuilt for the new orientation, then resumed.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {

        pauseScanning();

        final int hostScreenOrientation = runnerView.getHostScreenOrientation();
        // update the OCR overlay to the new orientation
        ocrController.setHostScreenOrientation(hostScreenOrientation);

        // recreate overlay
        for (int i = 0; i < runnerView.getChildCount(); i++) {
            View childAt = runnerView.getChildAt(i);
            // Only the first child of this type has overlayContainer removed from it; the loop
            // stops there.
            if (childAt instanceof llIIllIlII) {
                ((llIIllIlII) childAt).removeView(overlayContainer);
                break;
            }
        }

        attachOverlay();
        // Asks the new container to have window insets applied again.
        overlayContainer.requestApplyInsets();

        resumeScanning();
    }

    @Override
    protected void onRelease(Bundle bundle) {
        // Releases the per-side recognizer bundles and calls h() on the high-res image bundle.
        recognizerBundles.release();
        highResImages.h();
    }

    /**
     * Calls the base class first, then keeps the view in step with the paused state.
     */
    @Override
    public void pauseScanning() {
        super.pauseScanning();
        view.pauseView();
    }

    /**
     * Calls the base class first, then keeps the view in step with the resumed state.
     */
    @Override
    public void resumeScanning() {
        super.resumeScanning();
        view.resumeView();
    }

    /**
     * Returns the same bundle the presenter fills, so callers see frames added later.
     */
    public HighResImagesBundle getHighResImages() {
        return highResImages;
    }
}
