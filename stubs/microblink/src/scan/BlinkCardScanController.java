// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package scan;

import android.content.Intent;

import com.microblink.blinkcard.recognition.RecognitionSuccessType;

import callback.RecognitionCallback;
import controller.ScanController;

public final class BlinkCardScanController extends ScanController {

    private final ScanResult scanResult = new ScanResult();

    public BlinkCardScanController(RecognitionCallback screen) {
        super(screen);
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void resumeScanning() {
        if (runnerView != null) {
            runnerView.resumeScanning();
        }
    }

    @Override
    public void onRecognitionDone(RecognitionSuccessType successType) {
        scanResult.successType = successType;
        super.onRecognitionDone(successType);
    }

    /** How the last scan ended, handed back with the recognizers. */
    public static final class ScanResult {

        private RecognitionSuccessType successType = RecognitionSuccessType.UNSUCCESSFUL;

        public void saveToIntent(Intent intent) {
            intent.putExtra("com.microblink.blinkcard.successtype", successType.name());
        }
    }
}
