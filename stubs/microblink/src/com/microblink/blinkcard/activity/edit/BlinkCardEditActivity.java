// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The screen for correcting a scanned card. Plain stand-in: no settings enable it. */
public class BlinkCardEditActivity extends AppCompatActivity {

    /**
     * With no onCreate here, the activity shows a blank screen, unlike the SDK's screen for
     * correcting fields.
     */
    public static Intent createIntent(Context context, Bundle editOptions, Bundle editStrings, int theme,
                                      boolean secureWindow, boolean filterTouchesWhenObscured) {
        return new Intent(context, BlinkCardEditActivity.class)
                .putExtra("editOptions", editOptions)
                .putExtra("editStrings", editStrings)
                .putExtra("theme", theme)
                .putExtra("secureWindow", secureWindow)
                .putExtra("filterTouchesWhenObscured", filterTouchesWhenObscured);
    }
}
