/*
 * Runs as a started foreground service that posts an ongoing notification; tapping it brings
 * MapsActivity to the front, reusing an existing instance instead of stacking a new one. It cannot
 * be bound and keeps no state beyond its log tag.
 */
package com.zenraren.veoride.maps.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenraren.veoride.R;
import com.zenraren.veoride.maps.ui.MapsActivity;

public class OnridingNotification extends Service {

    private final String tag = OnridingNotification.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(tag, "onBind()");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(tag, "onCreate()");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(tag, "onStartCommand()");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "onriding");

        Intent notifyIntent = new Intent(this, MapsActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, if MapsActivity is already in the task the
        // activities above it are closed and the existing instance receives the intent through
        // onNewIntent instead of being recreated.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // If creating the PendingIntent throws, the exception is dropped and the notification is
        // shown with no tap action.
        try {
            final PendingIntent pendingIntent;
            // FLAG_IMMUTABLE exists only from API 23; older releases use FLAG_UPDATE_CURRENT
            // instead. Request code 0 is the same on each start, so repeated starts match the same
            // pending intent.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(
                        this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE
                );
            } else {
                pendingIntent = PendingIntent.getActivity(
                        this, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT
                );
            }

            mBuilder.setContentIntent(pendingIntent);
        } catch (Exception e) {
        }

        mBuilder.setSmallIcon(R.drawable.ic_notification);

        mBuilder.setTicker(getString(R.string.service_notification_ticker));
        mBuilder.setContentTitle(getString(R.string.service_notification_title));
        mBuilder.setContentText(getString(R.string.service_notification_content));

        // 2 is the notification id, so a later start replaces the same notification rather than
        // adding another.
        startForeground(2, mBuilder.build());

        return super.onStartCommand(intent, flags, startId);
    }
}
