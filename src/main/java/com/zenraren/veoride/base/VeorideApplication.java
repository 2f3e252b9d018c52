/*
 * Sets up process-wide services when the app starts. onCreate runs in a fixed order: it stores the
 * static instance, creates four notification channels on Android 8.0 and later, stores the
 * application context and initialises ApiClient. It then registers lifecycle logging, sets
 * scanning licenses, starts the BLE service and BleManager when allowed, and finally sets up
 * Adjust and Datadog. The BLE service is reached through bindService, and bleConnection fills
 * bleService only when the bind completes, so getBleDevice can return null in the meantime. The
 * static getters give other classes the application and its context once onCreate has reached
 * those steps.
 */
package com.zenraren.veoride.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.adjust.sdk.AdjustConfig;
import com.datadog.android.Datadog;
import com.datadog.android.DatadogSite;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.GlobalRum;
import com.datadog.android.rum.RumMonitor;
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy;
import com.microblink.blinkcard.MicroblinkSDK;
import com.microblink.blinkid.util.RecognizerCompatibilityStatus;
import com.sunshine.blelibrary.service.BLEService;

import com.zenraren.veoride.net.client.ApiClient;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import ble.client.BleManager;
import bluetooth.callbacks.BleConnection;
import blinkidcompat.RecognizerCompatibilityChecker;
import compat.ApiCompat;
import app.injection.DaggerAppComponent;
import pub.devrel.easypermissions.EasyPermissions;
import timber.log.Timber;

public class VeorideApplication extends DaggerApplication {

    /**
     * Set at the start of onCreate; getInstance returns null before that.
     */
    private static VeorideApplication instance;
    /**
     * Set after the channels are created, so getAppContext returns null until then.
     * startBleService builds its intent from it.
     */
    private static Context appContext;
    /**
     * Written only by bleConnection: set when the bind completes, cleared when the service
     * disconnects.
     */
    public BLEService bleService;

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().application(this).build();
    }

    /**
     * ApiCompat builds the channel and the manager then registers it, so callers must be on
     * Android 8.0 or later, as onCreate checks.
     */
    private void createNotificationChannel2(String id, String name, int importance) {
        NotificationChannel channel = ApiCompat.createNotificationChannel(id, name, importance);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate, so every later step, and any code it triggers, can
        // call getInstance.
        instance = this;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel2("use", "use", NotificationManager.IMPORTANCE_DEFAULT);
            createNotificationChannel2("push", "push", NotificationManager.IMPORTANCE_DEFAULT);
            createNotificationChannel2("download", "download", NotificationManager.IMPORTANCE_DEFAULT);
            createNotificationChannel2("onriding", "onriding", NotificationManager.IMPORTANCE_DEFAULT);
        }

        appContext = getApplicationContext();
        // Needs appContext, which is why it follows the assignment above.
        ApiClient.INSTANCE.init(appContext);
        registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        Timber.d("%s onCreate", activity.getClass().getSimpleName());
                    }
                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        Timber.d("onActivitySaveInstanceState");
                    }
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        Timber.d("onDestroy");
                    }
                    @Override
                    public void onActivityPaused(Activity activity) {
                        Timber.d("onPause");
                    }
                    @Override
                    public void onActivityStarted(Activity activity) {
                        Timber.d("onStart");
                    }
                    @Override
                    public void onActivityResumed(Activity activity) {
                        Timber.d("onResume");
                    }
                    @Override
                    public void onActivityStopped(Activity activity) {
                        Timber.d("onStop");
                    }
                });

        // Any exception from the checks or license calls is printed and swallowed, so the
        // Bluetooth, Adjust and Datadog setup below still runs.
        try {
            // Each SDK gets its license file only when the checker reports RECOGNIZER_SUPPORTED,
            // and the checker is queried separately for each.
            if (RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(this)
                    == RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED) {
                MicroblinkSDK.setLicenseFile("MB_com.zenraren.veoride_BlinkCard_Android_undefined.mblic", this);
            }

            if (RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(this)
                    == com.microblink.blinkid.util.RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED) {
                com.microblink.blinkid.MicroblinkSDK.setLicenseFile("microblink_license.key", this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Below Android 12 the Bluetooth scan and connect permissions need no runtime grant, so
        // the service starts. On Android 12 and later it starts only when both are granted;
        // otherwise it waits until getBleDevice starts it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
            || EasyPermissions.hasPermissions(this, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)) {
            startBleService();

            BleManager.Companion companion = BleManager.Companion;
            companion.setAppContext(this);
            // The context is given to the companion before getInstance is called, and the instance
            // is then set to 10,000 retries.
            companion.getInstance().withRetryCount(10_000);
        }

        String appToken = "YOUR_ADJUST_APP_TOKEN";
        String environment = com.adjust.sdk.AdjustConfig.ENVIRONMENT_PRODUCTION;
        // The production environment is chosen. AdjustLifecycleCallbacks then reports each
        // activity resume and pause to Adjust.
        AdjustConfig config = new com.adjust.sdk.AdjustConfig(this, appToken, environment);
        com.adjust.sdk.Adjust.onCreate(config);
        registerActivityLifecycleCallbacks(new VeorideApplication.AdjustLifecycleCallbacks());

        initDatadog();
    }

    private void initDatadog(){
        // Long tasks over 100 ms are tracked, 40 percent of sessions are sampled, and views are
        // tracked per activity.
        Configuration datadogConfig = new Configuration.Builder(
                false,
                false,
                true,
                true
        )
                .trackInteractions()
                .trackLongTasks(100L)
                .trackBackgroundRumEvents(true)
                .sampleRumSessions(40.0f)
                .useViewTrackingStrategy(new ActivityViewTrackingStrategy(true))
                .useSite(DatadogSite.US1)
                .build();
        Datadog.initialize(
                this,
                new Credentials(
                        "YOUR_DATADOG_CLIENT_TOKEN",
                        "prod",
                        "Android_4.3.2",
                        "YOUR_DATADOG_APPLICATION_ID",
                        null
                ),
                datadogConfig,
                TrackingConsent.GRANTED
        );
        // registerIfAbsent leaves any monitor that is already registered in place.
        GlobalRum.registerIfAbsent(new RumMonitor.Builder()
                .build());
    }

    private final ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast needs the service's binder to be a BLEService.LocalBinder; any other binder
            // throws ClassCastException.
            BLEService.LocalBinder binder = (BLEService.LocalBinder) service;
            bleService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Cleared so that getBleDevice binds again on its next call.
            bleService = null;
        }
    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // load.
        MultiDex.install(this);
    }

    public static VeorideApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return VeorideApplication.appContext;
    }

    /**
     * Returns null while the service is not bound, and starts a bind in that case. Example: the
     * first call binds and returns null; once onServiceConnected sets bleService, the next call
     * returns its connection.
     */
    public BleConnection getBleDevice() {
        if (bleService != null)
            return bleService.getConnection();
        else {
            startBleService();
            return null;
        }
    }

    /**
     * Binds first. Then, if the device has Bluetooth LE and an adapter, it turns the adapter on
     * when it is off. A missing feature or adapter just ends the method, and the bind already made
     * still stands.
     */
    public void startBleService() {
        Intent bindIntent = new Intent(getAppContext(), BLEService.class);

        bindService(bindIntent, bleConnection, Context.BIND_AUTO_CREATE);

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return;
        }

        final BluetoothManager bluetoothManager = (BluetoothManager) this
                .getSystemService(Context.BLUETOOTH_SERVICE);

        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            // On Android 12+ enabling the adapter requires the connect permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && ContextCompat.checkSelfPermission(
                            this, Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // enable() only requests the change; the adapter turns on later, not by the time this
            // returns.
            bluetoothAdapter.enable();
        }
    }

    /**
     * Forwards activity resumes and pauses to Adjust; the other callbacks do nothing.
     */
    private final static class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityPaused(Activity activity) {
            com.adjust.sdk.Adjust.onPause();
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            com.adjust.sdk.Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
