/*
 * Singleton location source: init stores a LocationManager, start subscribes to the best enabled
 * provider, and every fix, including the cached one, passes through onLocationChanged. Each
 * listener slot holds a single listener; setting it again replaces the previous one.
 */
package location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import androidx.annotation.NonNull;
import java.util.List;

/**
 * The app's one location source: it follows the best enabled provider once started, keeps the
 * last fix, and tells its listeners of every update and of each move to a new place.
 */
public class LocationTracker implements LocationListener {

    public interface UpdateListener {
        void onLocationUpdated(Location location);
    }

    public interface ChangeListener {
        void onLocationChanged(Location location);
    }

    private static volatile LocationTracker instance;

    private LocationManager locationManager;
    private Location lastLocation;
    private UpdateListener updateListener;
    private ChangeListener changeListener;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the lock stops two threads from creating two.
     */
    public static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) instance = new LocationTracker();
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Uses the application context, so the singleton holds no reference to the calling screen.
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }

    /** Without a location permission or an enabled provider it does nothing. */
    @SuppressLint("MissingPermission")
    public void start() {
        // init must have run first; otherwise start returns quietly.
        if (locationManager == null) return;
        List<String> providers = locationManager.getProviders(true);
        String provider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        if (provider == null) return;
        try {
            Location known = locationManager.getLastKnownLocation(provider);
            // Replaying the cached fix gives listeners a location at once instead of after the
            // first update.
            if (known != null) onLocationChanged(known);
            // Updates at most every 1000 ms with no minimum distance, delivered on the main
            // thread.
            locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            // no location permission
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        Location previous = lastLocation;
        lastLocation = location;
        if (updateListener != null) updateListener.onLocationUpdated(location);
        // Distance 0 means the same place, so only the update listener hears about it; the first
        // fix always counts as a change.
        if (changeListener != null && (previous == null || previous.distanceTo(location) > 0)) {
            changeListener.onLocationChanged(location);
        }
    }
}
