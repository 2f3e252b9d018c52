// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package blinkidcompat;

import android.content.Context;
import android.content.pm.PackageManager;

import com.microblink.blinkid.util.RecognizerCompatibilityStatus;

/** The one compatibility check of both scanners (ID and card): scanning needs a camera. */
public final class RecognizerCompatibilityChecker {

    private RecognizerCompatibilityChecker() {
    }

    public static RecognizerCompatibilityStatus getRecognizerCompatibilityStatus(Context context) {
        // Only the camera is checked here; the SDK also rejects unsupported Android versions and
        // processor architectures.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return RecognizerCompatibilityStatus.NO_CAMERA;
        }
        return RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED;
    }
}
