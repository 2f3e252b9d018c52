/*
 * Hosts the scan fragment and turns recognition outcomes into an activity result. In onCreate, the
 * subclass builds options from the launching intent, and those options create the presenter with a
 * ResultCallback. onCreate then applies the theme and attaches or recovers the fragment. The
 * callback records errors for a later back press. On completion it sets the result code, lets the
 * subclass fill the result intent and finishes.
 */
package com.microblink.blinkid.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.microblink.blinkid.recognition.RecognitionSuccessType;
import com.microblink.blinkid.secured.ActivityLayouts;

import attrs.ThemeAttributes;
import callback.RecognitionListener;
import presentation.ScanPresenter;
import res.OverlayViewIds;
import res.ScanTheme;
import scanui.ScanFragment;
import settings.ScanOptions;

/**
 * Base activity that hosts the scan fragment and returns the recognition
 * result to the calling activity.
 */
abstract class ScanActivity extends AppCompatActivity implements ScanFragment.ScanListener {

    protected ScanOptions options;

    protected ScanPresenter presenter;

    protected ScanFragment fragment;

    /**
     * Set by ResultCallback.onError. When it is non-null, a back press returns it to the caller as
     * an extra.
     */
    private Throwable error;

    @Override
    public ScanPresenter getPresenter() {
        return presenter;
    }

    /**
     * Falls back to ScanTheme.defaultTheme when the current theme leaves the scanTheme attribute
     * unset, so that it resolves to data 0. A theme from the options that defines the attribute is
     * kept.
     */
    final void applyThemeFromAttr() {
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(ThemeAttributes.scanTheme, outValue, true);
        int blinkInputTheme = outValue.data;
        if ( blinkInputTheme == 0 ) {
            setTheme( ScanTheme.defaultTheme );
        }
    }

    @Override
    public void onBackPressed() {
        if ( error != null ) {
            Intent intent = new Intent();
            intent.putExtra( "com.microblink.blinkid.scanexception", error );
            setResult( Activity.RESULT_CANCELED, intent );
        } else {
            setResult( Activity.RESULT_CANCELED );
        }
        super.onBackPressed();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        // Options must exist before anything else, because both the presenter and the theme come
        // from them.
        presenter = (options = createOptions(getIntent())).createPresenter( this, new ResultCallback() );

        int theme = options.getThemeResource();
        if (theme != 0) {
            setTheme(theme);
        }

        // set the default theme if the theme attribute isn't set
        applyThemeFromAttr();

        // Themes are set before super.onCreate so they take effect for the views created
        // afterwards.
        super.onCreate(savedInstanceState);

        setContentView(ActivityLayouts.scanActivity);

        // volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // block screenshots
        if (options.shouldBlockScreenshots()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // ignore touches while the window is obscured
        findViewById(android.R.id.content).getRootView().setFilterTouchesWhenObscured( options.shouldFilterTouchesWhenObscured() );

        // A null saved state means a first launch, so a new fragment goes into the container.
        // After recreation, the fragment manager has already restored the fragment, so it is only
        // looked up by container ID and no second copy is added.
        if (savedInstanceState == null) {
            fragment = new ScanFragment();

            FragmentTransaction transaction = getSupportFragmentManager().q();
            transaction.r(OverlayViewIds.fragmentContainer, fragment);
            transaction.h();

        } else {
            // if fragment is already created, get existing one from support fragment manager by its container ID
            fragment = ( ScanFragment ) getSupportFragmentManager().k0( OverlayViewIds.fragmentContainer );
        }

    }

    protected abstract void handleResult(Intent result);

    protected abstract ScanOptions createOptions(Intent intent);

    class ResultCallback implements RecognitionListener {
        @Override
        public void onError(Throwable throwable) {
            error = throwable;
        }

        @Override
        public void onScanDone(RecognitionSuccessType type) {
            // result is available, pass it to the calling Activity
            fragment.getScanView().pauseScanning();

            Intent data = new Intent();
            switch (type) {
                case SUCCESSFUL:
                case PARTIAL:
                case STAGE_SUCCESSFUL:
                    setResult(Activity.RESULT_OK, data);
                    break;

                // An unsuccessful scan returns RESULT_CANCELED with no data intent attached.
                case UNSUCCESSFUL:
                    setResult(Activity.RESULT_CANCELED);
                    break;
            }

            handleResult(data);
            finish();
        }
    }
}
