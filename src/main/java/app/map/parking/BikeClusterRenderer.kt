/*
 * Draws every vehicle item on a Google Map as its own marker, never grouped, and chooses its icon
 * from vehicle type and power. All icons are loaded once when the renderer is built. New markers
 * get their icon through setItemMarkerOptions and applyBikeStyle. Existing markers get theirs
 * through updateItemMarker and updateBikeMarker. Both paths read the camera zoom at call time: at
 * 12.75 or below every item shows the shared cluster icon, and above that iconFor picks a
 * per-vehicle icon.
 */
package app.map.parking

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.zenraren.veoride.maps.cluster.base.Cluster
import com.zenraren.veoride.maps.cluster.base.ClusterRenderer
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.models.BikeClusterItem
import com.zenraren.veoride.utils.ScreenTracker

class BikeClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<*>
) : ClusterRenderer(context, map, clusterManager) {

    private val pedalBikeIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.map_pedal_bike_marker_54dp, context)
    private val lowBatteryBikeIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.map_e_bike_marker_low_battery_54dp, context)
    private val midBatteryBikeIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.map_e_bike_marker_mid_battery_54dp, context)
    private val fullBatteryBikeIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.map_e_bike_marker_full_battery_54dp, context)
    private val sitScooterRideTimerIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.sit_scooter_ride_timer_54dp, context)
    private val sitScooterLowBatteryIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.sit_scooter_bat_low_54dp, context)
    private val sitScooterHalfBatteryIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.sit_scooter_bat_half_54dp, context)
    private val sitScooterFullBatteryIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.sit_scooter_bat_full_54dp, context)
    private val scooterRideTimerIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.scooter_ride_timer_54dp, context)
    private val scooterLowBatteryIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.map_scooter_marker_low_battery_54dp, context)
    private val scooterMidBatteryIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.map_scooter_marker_mid_battery_54dp, context)
    private val scooterFullBatteryIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.map_scooter_marker_full_battery_54dp, context)
    private val clusterIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.ic_vehicle_cluster, context)

    /**
     * Returns null for a null item or a null vehicleType. Type 0 gets the pedal icon, type 2 the
     * e-bike icons, type 3 the sit-scooter icons and every other type the scooter icons. Power
     * below 20 selects low, below 45 selects mid or half, and anything else selects full. For
     * example, type 2 with power 30 gives midBatteryBikeIcon and power 45 gives
     * fullBatteryBikeIcon.
     */
    private fun BikeClusterItem?.iconFor(): BitmapDescriptor? {
        if (this == null || vehicleType == null) return null
        return when {
            vehicleType == 0 -> {
                pedalBikeIcon
            }
            // Null power counts as 0 here, so a type 2 item with no power shows the low-battery
            // icon instead of a ride-timer icon.
            vehicleType == 2 -> {
                when {
                    (vehiclePower as Int? ?: 0) < 20 -> lowBatteryBikeIcon
                    (vehiclePower as Int? ?: 0) < 45 -> midBatteryBikeIcon
                    else -> fullBatteryBikeIcon
                }
            }
            vehicleType == 3 -> {
                when {
                    // The null check comes first so the Int casts below never see null; a null
                    // power shows the ride-timer icon.
                    vehiclePower == null -> sitScooterRideTimerIcon
                    (vehiclePower as Int) < 20 -> sitScooterLowBatteryIcon
                    (vehiclePower as Int) < 45 -> sitScooterHalfBatteryIcon
                    else -> sitScooterFullBatteryIcon
                }
            }
            else -> {
                when {
                    // Same thresholds as type 3, applied to every type not matched above.
                    vehiclePower == null -> scooterRideTimerIcon
                    (vehiclePower as Int) < 20 -> scooterLowBatteryIcon
                    (vehiclePower as Int) < 45 -> scooterMidBatteryIcon
                    else -> scooterFullBatteryIcon
                }
            }
        }
    }

    /**
     * The cast throws ClassCastException for any item that is not a BikeClusterItem.
     */
    override fun setItemMarkerOptions(item: ClusterItem, options: MarkerOptions) {
        applyBikeStyle(item as BikeClusterItem, options)
    }

    override fun updateItemMarker(item: ClusterItem, marker: Marker?) {
        updateBikeMarker(item as BikeClusterItem, marker)
    }

    /**
     * Returning false for every cluster keeps items drawn individually at all zoom levels; the
     * zoom only changes their icon.
     */
    override fun shouldRenderAsCluster(cluster: Cluster): Boolean {
        return false
    }

    /**
     * Nothing happens on a zoom change, so icons switch only when a marker is next styled or
     * updated.
     */
    override fun onZoomChanged(zoom: Float?) {

    }

    protected fun applyBikeStyle(item: BikeClusterItem, markerOptions: MarkerOptions) {
        // The threshold is inclusive: zoom 12.75 gets the cluster icon and 12.8 gets the vehicle
        // icon. Both branches use z-index 5.
        if (map.cameraPosition.zoom <= 12.75) {
            markerOptions.icon(clusterIcon).zIndex(5f)
        } else {
            markerOptions.icon(item.iconFor()).zIndex(5f)
        }
    }

    protected fun updateBikeMarker(item: BikeClusterItem, marker: Marker?) {
        // The base update runs first, and the icon set below then replaces whatever it applied.
        super.updateItemMarker(item, marker)
        if (map.cameraPosition.zoom <= 12.75) {
            marker?.setIcon(clusterIcon)
        } else {
            marker?.setIcon(item.iconFor())
        }
    }

    companion object
}
