// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.microblink.blinkcard.entities.recognizers.RecognizerBundle;

import callback.RecognitionCallback;
import controller.ScanController;
import scan.BlinkCardScanController;

/** The card scan screen's settings: the recognizers to run. The edit screen is not enabled. */
public final class BlinkCardSettings extends RecognitionSettings {

    static final String SCAN_ACTIVITY = "com.microblink.blinkcard.activity.BlinkCardActivity";

    private final RecognizerBundle recognizers;

    public BlinkCardSettings(RecognizerBundle recognizers) {
        this.recognizers = recognizers;
    }

    public BlinkCardSettings(Intent intent) {
        this(RecognizerBundle.fromIntent(intent));
    }

    public Intent toIntent(Context context) {
        Intent intent = new Intent().setClassName(context, SCAN_ACTIVITY);
        recognizers.saveToIntent(intent);
        return intent;
    }

    @Override
    public ScanController createScanController(Activity activity, RecognitionCallback callback) {
        return new BlinkCardScanController(callback);
    }

    public RecognizerBundle getRecognizers() {
        return recognizers;
    }

    public boolean isEditScreenEnabled() {
        return false;
    }

    public Bundle getEditOptions() {
        return new Bundle();
    }

    public Bundle getEditStrings(Context context) {
        return new Bundle();
    }

    public int getEditTheme() {
        return 0;
    }
}
