/*
 * Base scanning activity: onCreate builds settings from the launching intent via the subclass,
 * creates the scan controller with an inner callback, applies themes and window flags, then
 * creates or restores the recognizer fragment, which reaches the controller through
 * getScanController. On completion the callback calls finishWithResult, which stops scanning, sets
 * the result, lets the subclass add extras and finishes. Errors are only stored and are returned
 * if the user backs out.
 */
package com.microblink.blinkcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.microblink.blinkcard.recognition.RecognitionSuccessType;

import androidx.appcompat.app.AppCompatActivity;

import callback.RecognitionCallback;
import controller.ScanController;
import fragment.RecognizerFragment;
import resources.Attrs;
import resources.Ids;
import resources.Layouts;
import resources.Styles;
import settings.RecognitionSettings;

abstract class BaseRecognitionActivity extends AppCompatActivity implements RecognizerFragment.Listener {

    protected RecognizerFragment recognizerFragment;
    protected RecognitionSettings settings;
    protected ScanController controller;
    /**
     * Holds only the latest reported error and is read only in onBackPressed.
     */
    private Throwable scanException;

    @Override
    public ScanController getScanController() {
        return controller;
    }

    // falls back to the default theme when the current theme does not set the attribute
    void applyDefaultTheme() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(Attrs.scanTheme, typedValue, true);
        if (typedValue.data == 0) {
            setTheme(Styles.defaultScanTheme);
        }
    }

    protected void finishWithResult(RecognitionSuccessType resultType) {
        // Scanning is stopped before the result is built, so no further recognition runs while the
        // activity finishes.
        recognizerFragment.getScannerView().stopScanning();
        Intent data = new Intent();
        // Successful, partial and stage-successful outcomes all map to RESULT_OK; only an
        // unsuccessful outcome cancels.
        switch (resultType) {
            case SUCCESSFUL:
            case PARTIAL:
            case STAGE_SUCCESSFUL:
                setResult(Activity.RESULT_OK, data);
                break;
            case UNSUCCESSFUL:
                setResult(Activity.RESULT_CANCELED);
                break;
        }
        putResultExtras(data);
        finish();
    }

    protected abstract void putResultExtras(final Intent data);

    protected abstract RecognitionSettings createSettings(Intent intent);

    @Override
    public void onBackPressed() {
        // A stored error goes back to the caller as an extra on the cancel result.
        if (scanException != null) {
            Intent data = new Intent();
            data.putExtra("com.microblink.blinkcard.scanexception", scanException);
            setResult(RESULT_CANCELED, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings and themes are handled before super.onCreate and setContentView, so the
        // inflated layout already uses the chosen theme; a theme resource of 0 means none was
        // given.
        settings = createSettings(getIntent());
        controller = settings.createScanController(this, new ResultCallback());

        int windowTheme = settings.getThemeResource();
        if (windowTheme != 0) {
            setTheme(windowTheme);
        }
        applyDefaultTheme();
        super.onCreate(savedInstanceState);
        setContentView(Layouts.scanActivity);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (settings.isSecureWindow()) {
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        findViewById(android.R.id.content).getRootView().setFilterTouchesWhenObscured(settings.shouldFilterTouchesWhenObscured());

        // After a recreation the fragment manager restores the fragment itself, so it is looked up
        // by container id rather than added a second time.
        if (savedInstanceState == null) {
            recognizerFragment = new RecognizerFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(Ids.recognizerFragmentContainer, recognizerFragment);
            transaction.commit();
        } else {
            recognizerFragment = (RecognizerFragment) getSupportFragmentManager().findFragmentById(Ids.recognizerFragmentContainer);
        }
    }

    /**
     * Inner class so it can write scanException and call the overridable finishWithResult of the
     * enclosing activity.
     */
    class ResultCallback implements RecognitionCallback {
        @Override
        public void onError(Throwable exception) {
            scanException = exception;
        }

        @Override
        public void onRecognitionDone(RecognitionSuccessType successType) {
            finishWithResult(successType);
        }
    }
}
