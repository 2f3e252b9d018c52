// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package settings;

import android.app.Activity;

import callback.RecognitionCallback;
import controller.ScanController;

/** What a card scan screen is set up with; the screen reads it from its launching Intent. */
public abstract class RecognitionSettings {

    public abstract ScanController createScanController(Activity activity, RecognitionCallback callback);

    /** 0: the screen keeps the theme that its attribute or the default gives. */
    public int getThemeResource() {
        return 0;
    }

    public boolean isSecureWindow() {
        return false;
    }

    public boolean shouldFilterTouchesWhenObscured() {
        return false;
    }
}
