// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package controller;

import com.microblink.blinkcard.recognition.RecognitionSuccessType;
import com.microblink.blinkcard.view.recognition.RecognizerRunnerView;

import callback.RecognitionCallback;

/** Runs a scan on the scan screen's recognizer view and reports to the screen's callback. */
public abstract class ScanController implements RecognitionCallback {

    private final RecognitionCallback screen;
    protected RecognizerRunnerView runnerView;

    protected ScanController(RecognitionCallback screen) {
        this.screen = screen;
    }

    public void startScanning(RecognizerRunnerView view) {
        runnerView = view;
        view.startScanning(this);
    }

    @Override
    public void onError(Throwable exception) {
        screen.onError(exception);
    }

    @Override
    public void onRecognitionDone(RecognitionSuccessType successType) {
        screen.onRecognitionDone(successType);
    }
}
