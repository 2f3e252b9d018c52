/*
 * Process-wide tracker that, on creation, picks an enabled location provider, registers for
 * updates and keeps the latest fix in lastLocation, seeded from the provider's last known
 * location. getInstance builds it lazily once. stopLocationUpdates unregisters and resets the
 * singleton, so the next getInstance starts over. findNearestFence is a standalone static helper
 * that picks the fence vertex closest to a given location.
 */
package com.zenraren.veoride.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;
import com.zenraren.veoride.maps.models.FenceCoordinate;
import com.zenraren.veoride.maps.models.GeoFencesResponseData;

import java.util.List;

 public class LocationTracker {
    String logTag = LocationTracker.class.getCanonicalName();
    private Context context;
    private Location lastLocation;
    private LocationManager locationManager;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile LocationTracker instance;
    private String provider;

    /**
     * The first caller's context is kept for the tracker's lifetime, and contexts passed to later
     * getInstance calls are ignored.
     */
    private LocationTracker(Context context ) {
        this.context = context;
        // Holds an empty Location until a fix arrives. It stays so if no provider is enabled or
        // permission is missing.
        lastLocation = new Location("current");
        startLocationUpdates();
    }

    public static LocationTracker getInstance(Context context ){
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker(context);
                }
            }
        }
        return  instance;
    }

    private void startLocationUpdates() {
        locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            List<String> providers = locationManager.getProviders(true);

            // GPS is preferred over network. With neither enabled, nothing registers, and only a
            // new tracker will try again.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else {
                return;
            }

            // Registration goes ahead if at least one of fine or coarse location is granted.
            if (android.os.Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Asks for updates every 1000 ms with no minimum distance. Callbacks arrive on the
            // calling thread's Looper, so this must run on a thread that has one.
            locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
            Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
            if (lastKnownLocation != null) {
                setLastLocation(lastKnownLocation);
            }
    }

    /**
     * Scans every vertex and keeps the one with the shortest distance in metres, for example
     * choosing 45 m over 120 m. The strict comparison keeps the earlier vertex on a tie. A null
     * response or an empty list returns the fresh Location's coordinates, 0 and 0.
     */
    public static LatLng findNearestFence(GeoFencesResponseData geoFencesResponseData, Location currentLocation){
        Location destinationLocation = new Location("nearestLocation");
        if (geoFencesResponseData != null) {
            List<FenceCoordinate> fenceCoordinates = geoFencesResponseData.getFenceCoordinates();
            float[] distance = new float[1];
            double nearestDistance = Double.MAX_VALUE;
            for (FenceCoordinate mLatLng : fenceCoordinates) {
                Location.distanceBetween(currentLocation.getLatitude(), currentLocation.getLongitude(), mLatLng.getLat(), mLatLng.getLng(), distance);
                float oldDistance = distance[0];
                if (nearestDistance > oldDistance) {
                    nearestDistance = distance[0];
                    destinationLocation.setLatitude(mLatLng.getLat());
                    destinationLocation.setLongitude(mLatLng.getLng());
                }

            }
        }
        return  new LatLng(destinationLocation.getLatitude(),destinationLocation.getLongitude());
    }

    /**
     * Each fix goes through dispatchLocation into lastLocation, and status and provider changes
     * are ignored.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            float accuracy = location.getAccuracy();
            dispatchLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private void dispatchLocation(Location location) {
        setLastLocation(location);
    }

    private void setLastLocation(Location location){
        lastLocation = location;
    }

    /**
     * Unregisters only when the permission check passes; otherwise the singleton and its
     * registration stay. Clearing instance makes the next getInstance build and register a fresh
     * tracker.
     */
    public void stopLocationUpdates(){

            if (android.os.Build.VERSION.SDK_INT >= 23
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if(locationManager!=null){
                instance = null;
                locationManager.removeUpdates(locationListener);
            }

    }
}
