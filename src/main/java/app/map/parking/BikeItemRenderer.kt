/*
 * Picks a marker icon for each bike cluster item from its numeric vehicle type. The four icon
 * bitmaps are loaded once when the renderer is built and shared by every marker. The base renderer
 * calls setItemMarkerOptions for each item, which passes the item on to applyVehicleIcon.
 */
package app.map.parking

import android.content.Context
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.models.BikeClusterItem
import com.zenraren.veoride.utils.ScreenTracker
import com.google.android.gms.maps.GoogleMap as MapWrapper
import com.zenraren.veoride.maps.cluster.base.ClusterRenderer

class BikeItemRenderer(context: Context, map: MapWrapper, clusterManager: ClusterManager<*>):
    ClusterRenderer(context, map, clusterManager) {

    private val pedalBikeIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.pedal_bike_selected_54dp, context)
    private val eBikeIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.e_bike_ride_timer_selected_54dp, context)
    private val sitScooterIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.sit_scooter_ride_timer_selected_54dp, context)
    private val scooterIcon = ScreenTracker.loadBitmapFromDrawable(R.drawable.scooter_ride_timer_selected_54dp, context)

    /**
     * Every item passed here must be a BikeClusterItem, or the cast fails.
     */
    override fun setItemMarkerOptions(item: ClusterItem, markerOptions: MarkerOptions) =
        this.applyVehicleIcon(item as BikeClusterItem, markerOptions)


    protected fun applyVehicleIcon(item: BikeClusterItem, markerOptions: MarkerOptions) {
        // Code 0 gets the pedal icon, 3 the sit scooter and 2 the e-bike. Any other code, such as
        // 1 or 7, falls to the scooter icon. Every branch sets z-index 15.
        when(item.vehicleType)  {
            0 -> markerOptions.icon(pedalBikeIcon).zIndex(15.0f)
            3 -> markerOptions.icon(sitScooterIcon).zIndex(15.0f)
            2 -> markerOptions.icon(eBikeIcon).zIndex(15.0f)
            else -> markerOptions.icon(scooterIcon).zIndex(15.0f)
        }
    }
}
