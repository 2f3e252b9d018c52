// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package callback;

import com.microblink.blinkcard.recognition.RecognitionSuccessType;

public interface RecognitionCallback {
    void onError(Throwable exception);

    void onRecognitionDone(RecognitionSuccessType successType);
}
