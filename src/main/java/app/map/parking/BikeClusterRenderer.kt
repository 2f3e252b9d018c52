package app.map.parking

import android.content.Context
import bh.ClusterRenderer
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.cluster.item.BikeClusterItem
import com.zenraren.veoride.utils.ScreenTracker
import l7.GoogleMap
import n7.BitmapDescriptor
import n7.Marker
import wa.Cluster
import wa.ClusterItem
import wa.ClusterManager

class BikeClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<*>
) : ClusterRenderer(context, map, clusterManager) {

    private val pedalBikeIcon = ScreenTracker.createIcon(R.drawable.map_pedal_bike_marker_54dp, context)
    private val lowBatteryBikeIcon = ScreenTracker.createIcon(R.drawable.map_e_bike_marker_low_battery_54dp, context)
    private val midBatteryBikeIcon = ScreenTracker.createIcon(R.drawable.map_e_bike_marker_mid_battery_54dp, context)
    private val fullBatteryBikeIcon = ScreenTracker.createIcon(R.drawable.map_e_bike_marker_full_battery_54dp, context)
    private val sitScooterRideTimerIcon = ScreenTracker.createIcon(R.drawable.sit_scooter_ride_timer_54dp, context)
    private val sitScooterLowBatteryIcon = ScreenTracker.createIcon(R.drawable.sit_scooter_bat_low_54dp, context)
    private val sitScooterHalfBatteryIcon = ScreenTracker.createIcon(R.drawable.sit_scooter_bat_half_54dp, context)
    private val sitScooterFullBatteryIcon = ScreenTracker.createIcon(R.drawable.sit_scooter_bat_full_54dp, context)
    private val scooterRideTimerIcon = ScreenTracker.createIcon(R.drawable.scooter_ride_timer_54dp, context)
    private val scooterLowBatteryIcon = ScreenTracker.createIcon(R.drawable.map_scooter_marker_low_battery_54dp, context)
    private val scooterMidBatteryIcon = ScreenTracker.createIcon(R.drawable.map_scooter_marker_mid_battery_54dp, context)
    private val scooterFullBatteryIcon = ScreenTracker.createIcon(R.drawable.map_scooter_marker_full_battery_54dp, context)
    private val clusterIcon = ScreenTracker.createIcon(R.drawable.ic_vehicle_cluster, context)

    /**
     * Returns null for a null item or a null vehicleType, leaving the marker icon unset.
     */
    private fun BikeClusterItem?.iconFor(): BitmapDescriptor? {
        if (this == null || vehicleType == null) return null
        return when {
            vehicleType == 0 -> {
                pedalBikeIcon
            }
            // Treats a null vehiclePower as 0, so type 2 with no reading shows the low-battery
            // icon, not a ride-timer icon.
            vehicleType == 2 -> {
                when {
                    (vehiclePower ?: 0) < 20 -> lowBatteryBikeIcon
                    (vehiclePower ?: 0) < 45 -> midBatteryBikeIcon
                    else -> fullBatteryBikeIcon
                }
            }
            vehicleType == 3 -> {
                when {
                    // For type 3 and the fallback branch, a null vehiclePower means the ride-timer
                    // icon, checked before the thresholds.
                    vehiclePower == null -> sitScooterRideTimerIcon
                    vehiclePower < 20 -> sitScooterLowBatteryIcon
                    vehiclePower < 45 -> sitScooterHalfBatteryIcon
                    else -> sitScooterFullBatteryIcon
                }
            }
            else -> {
                // Battery bands: below 20 is low, 20 to 44 is mid, 45 and up is full. For example,
                // 44 shows mid and 45 shows full.
                when {
                    vehiclePower == null -> scooterRideTimerIcon
                    vehiclePower < 20 -> scooterLowBatteryIcon
                    vehiclePower < 45 -> scooterMidBatteryIcon
                    else -> scooterFullBatteryIcon
                }
            }
        }
    }

    override fun setItemMarkerOptions(item: ClusterItem, options: MarkerOptions) {
        applyBikeStyle(item as BikeClusterItem, options)
    }

    override fun updateItemMarker(item: ClusterItem, marker: Marker?) {
        updateBikeMarker(item as BikeClusterItem, marker)
    }

    /**
     * Items are never grouped, so each vehicle keeps its own marker at every zoom.
     */
    override fun shouldRenderAsCluster(cluster: Cluster): Boolean {
        return false
    }

    override fun onZoomChanged(zoom: Float?) {

    }

    protected fun applyBikeStyle(item: BikeClusterItem, markerOptions: MarkerOptions) {
        // At zoom 12.75 or below, every vehicle shows the shared cluster icon. Keep this threshold
        // in step with updateBikeMarker.
        if (map.cameraPosition.zoom <= 12.75) {
            markerOptions.icon(clusterIcon).r2(5f)
        } else {
            markerOptions.icon(item.iconFor()).r2(5f)
        }
    }

    protected fun updateBikeMarker(item: BikeClusterItem, marker: Marker?) {
        // Lets the base class update the marker first, then overrides its icon with the
        // zoom-dependent one.
        super.updateItemMarker(item, marker)
        if (map.cameraPosition.zoom <= 12.75) {
            marker?.setIcon(clusterIcon)
        } else {
            marker?.setIcon(item.iconFor())
        }
    }

    companion object
}
