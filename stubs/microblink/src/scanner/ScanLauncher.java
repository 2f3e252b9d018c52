// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package scanner;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import settings.BlinkCardSettings;
import settings.BlinkIdScanOptions;

/** Starts the SDK's scan screen; its result comes back to the caller's onActivityResult. */
public final class ScanLauncher {

    private ScanLauncher() {
    }

    public static void launch(Activity activity, int requestCode, BlinkIdScanOptions options) {
        activity.startActivityForResult(options.toIntent(activity), requestCode);
    }

    public static void launch(Fragment fragment, int requestCode, BlinkCardSettings settings) {
        fragment.startActivityForResult(settings.toIntent(fragment.requireContext()), requestCode);
    }
}
