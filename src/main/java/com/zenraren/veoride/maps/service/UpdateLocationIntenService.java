/*
 * Starts location tracking on the IntentService worker thread: onHandleIntent fetches the
 * LocationTracker instance, initialises it with the application context, registers this service as
 * both its update and change listener, then calls start. Both callbacks only log the received
 * location.
 */
package com.zenraren.veoride.maps.service;

import location.LocationTracker;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

public class UpdateLocationIntenService extends IntentService implements LocationTracker.UpdateListener, LocationTracker.ChangeListener {

    private final String tag = UpdateLocationIntenService.class.getSimpleName();
    private LocationTracker locationManager;

    public UpdateLocationIntenService() {
        // The name passed to the superclass names the worker thread.
        super("UpdateLocationIntenService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        locationManager = LocationTracker.getInstance();
        locationManager.init(getApplicationContext());
        locationManager.setUpdateListener( this);
        locationManager.setChangeListener(this);
        locationManager.start();
    }

    @Override
    public void onLocationUpdated(Location location) {
        Log.d(tag, location.toString());
    }
    @Override
    public void onLocationChanged(Location location) {
        Log.d(tag, location.toString());
    }
}
