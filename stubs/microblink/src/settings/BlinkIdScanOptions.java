// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package settings;

import android.content.Context;
import android.content.Intent;

import com.microblink.blinkid.entities.recognizers.RecognizerBundle;

/** The ID scan screen's settings: the recognizers to run and the caller's one option. */
public final class BlinkIdScanOptions {

    static final String SCAN_ACTIVITY = "com.microblink.blinkid.activity.BlinkIdActivity";

    private final RecognizerBundle recognizers;
    private boolean optionEnabled;

    public BlinkIdScanOptions(RecognizerBundle recognizers) {
        this.recognizers = recognizers;
    }

    public void setOptionEnabled(boolean enabled) {
        optionEnabled = enabled;
    }

    public Intent toIntent(Context context) {
        Intent intent = new Intent().setClassName(context, SCAN_ACTIVITY)
                .putExtra("com.microblink.blinkid.optionEnabled", optionEnabled);
        recognizers.saveToIntent(intent);
        return intent;
    }
}
