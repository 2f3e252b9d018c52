package app.map.parking

import android.content.Context
import clustering.ClusterItem
import clustering.ClusterManager
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.cluster.item.BikeClusterItem
import com.zenraren.veoride.utils.MarkerIcons
import maps.MapWrapper
import rendering.ClusterRenderer

class BikeItemRenderer(context: Context, map: MapWrapper, clusterManager: ClusterManager):
    ClusterRenderer(context, map, clusterManager) {

    /**
     * The icons are built once per renderer, not for each marker.
     */
    private val pedalBikeIcon = MarkerIcons.markerIcon(R.drawable.pedal_bike_selected_54dp, context)
    private val eBikeIcon = MarkerIcons.markerIcon(R.drawable.e_bike_ride_timer_selected_54dp, context)
    private val sitScooterIcon = MarkerIcons.markerIcon(R.drawable.sit_scooter_ride_timer_selected_54dp, context)
    private val scooterIcon = MarkerIcons.markerIcon(R.drawable.scooter_ride_timer_selected_54dp, context)

    /**
     * Both casts assume non-null values, so a null item or null options throws here.
     */
    override fun renderClusterItem(item: ClusterItem?, markerOptions: MarkerOptions?) =
        this.applyVehicleIcon(item as BikeClusterItem, markerOptions!!)


    protected fun applyVehicleIcon(item: BikeClusterItem, markerOptions: MarkerOptions) {
        // Any vehicle type other than 0, 2 or 3 falls back to the scooter icon. Every branch sets
        // the same 15.0f.
        when(item.vehicleType)  {
            0 -> markerOptions.h2(pedalBikeIcon).r2(15.0f)
            3 -> markerOptions.h2(sitScooterIcon).r2(15.0f)
            2 -> markerOptions.h2(eBikeIcon).r2(15.0f)
            else -> markerOptions.h2(scooterIcon).r2(15.0f)
        }
    }
}
