package scan.flow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardProcessingStatus;
import com.microblink.blinkcard.view.recognition.DetectionStatus;
import com.microblink.blinkcard.view.recognition.RecognizerRunnerView;

import overlay.RunnerCallback;

/**
 * View that is driven by {@link DoubleSidedScanPresenter} during double-sided card scanning.
 */
public interface ScanView {
    /**
     * Called when scanning is paused.
     */
    void pauseView();

    /**
     * Called when scanning is resumed.
     */
    void resumeView();

    /**
     * Called to reset the view, for example when the presenter is closed or
     * when retrying is not enabled.
     */
    void resetView();

    /**
     * Updates the view to show the first side of the card as the side being scanned.
     */
    void showFirstSide();

    /**
     * Updates the view to show the second side of the card as the side being scanned,
     * after the first side has been scanned.
     */
    void showSecondSide();

    /**
     * Creates the overlay view that is placed over the scanning view.
     * @param activity the Activity in which the overlay is shown
     * @param runnerView scanning view of the overlay
     */
    ViewGroup createOverlay(Activity activity, ViewGroup runnerView);

    /**
     * Receives the detection status reported through the metadata callbacks.
     */
    void showDetectionStatus(DetectionStatus status);

    /**
     * The status may be null for recognizers that are not BlinkCardRecognizer.
     */
    void showProcessingStatus(BlinkCardProcessingStatus status);

    RunnerCallback createRunnerCallback(RecognizerRunnerView runnerView);

    /**
     * Only called when retry is enabled, after the unsuccessful timeout elapses.
     */
    void showRetryButton(View.OnClickListener onClickListener);

    /**
     * Mirrors the torch state reported by the runner callback.
     */
    void setFlashEnabled(boolean enabled);

}
