/*
 * Scanning activity for BlinkCard settings that, when recognition ends, either returns the
 * recognizer and scan results directly or first hands them to an edit activity. The edit
 * activity's result decides the outcome: code 99 resumes scanning, and any other code becomes a
 * successful result carrying the edit screen's extras.
 */
package com.microblink.blinkcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.microblink.blinkcard.activity.edit.BlinkCardEditActivity;
import com.microblink.blinkcard.recognition.RecognitionSuccessType;
import scan.BlinkCardScanController;
import settings.BlinkCardSettings;
import settings.RecognitionSettings;

public final class BlinkCardActivity extends BaseRecognitionActivity {

    private static final int EDIT_REQUEST_CODE = 235;
    /**
     * Result from the edit screen; it stays null until that screen returns, so direct finishes
     * carry only recognizer and scan data.
     */
    private Intent resultIntent;

    @Override
    protected void putResultExtras(Intent data) {
        if (resultIntent != null) {
            data.putExtras(resultIntent);
        }
        ((BlinkCardSettings) settings).getRecognizers().saveToIntent(data);
        ((BlinkCardScanController) controller).getScanResult().saveToIntent(data);
    }

    @Override
    protected RecognitionSettings createSettings(Intent intent) {
        return new BlinkCardSettings(intent);
    }

    @Override
    protected void finishWithResult(RecognitionSuccessType resultType) {
        // With the edit screen on, the given result type is not used; the current results are
        // passed to the edit activity instead.
        if (((BlinkCardSettings) settings).isEditScreenEnabled()) {
            Intent intent = BlinkCardEditActivity.createIntent(this, ((BlinkCardSettings) settings).getEditOptions(),
                    ((BlinkCardSettings) settings).getEditStrings(this),
                    ((BlinkCardSettings) settings).getEditTheme(), ((BlinkCardSettings) settings).isSecureWindow(),
                    ((BlinkCardSettings) settings).shouldFilterTouchesWhenObscured());
            putResultExtras(intent);
            startActivityForResult(intent, EDIT_REQUEST_CODE);
        } else {
            super.finishWithResult(resultType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_REQUEST_CODE) {
            // result code 99: the edit screen was left without confirming, so scanning goes on
            if (resultCode == 99) {
                ((BlinkCardScanController) controller).resumeScanning();
            } else {
                resultIntent = data;
                // Calls the base version directly, since calling this override would open the edit
                // screen again.
                super.finishWithResult(RecognitionSuccessType.SUCCESSFUL);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Decor flags are set before super.onCreate so the content is laid out as fullscreen
        // behind the system bars.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
