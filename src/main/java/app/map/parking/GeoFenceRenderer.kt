/*
 * Styles geofence items as individual map markers, never grouped, and decides their visibility and
 * icon from the camera zoom when marker options are built. Three icons are loaded from resources
 * when the renderer is built. At zoom 17 or below every item gets the oval icon. Above 17 every
 * item is set invisible, and types 7 and 4 also get their own icons.
 */
package app.map.parking

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.zenraren.veoride.maps.cluster.base.Cluster
import com.zenraren.veoride.maps.cluster.base.ClusterRenderer
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.cluster.item.GeoFenceClusterItem

class GeoFenceRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<*>?,
) : ClusterRenderer(context, map, clusterManager) {

    private val ovalIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.oval)
    private val slowSpeedZoneIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_slow_speed_zone_marker)
    private val noParkingIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_no_parking_marker)

    override fun setItemMarkerOptions(item: ClusterItem, options: MarkerOptions) {
        // The cast throws for any item that is not a GeoFenceClusterItem.
        applyGeoFenceStyle(item as GeoFenceClusterItem, options)
    }

    override fun shouldRenderAsCluster(cluster: Cluster): Boolean {
        return false
    }

    protected fun applyGeoFenceStyle(item: GeoFenceClusterItem, markerOptions: MarkerOptions) {
        // The test is strict, so zoom exactly 17 still takes the oval branch.
        if (map.cameraPosition.zoom > 17) {
            // All three branches set visible(false), so above zoom 17 every geofence marker is
            // hidden whatever its type.
            when (item.geoFenceType) {
                1 -> {
                    markerOptions.visible(false)
                }
                2 -> {
                    markerOptions.visible(false)
                }
                else -> {
                    markerOptions.visible(false)
                }
            }
            // The icon is set on options that are already hidden, so it only replaces the default
            // icon.
            if (item.geoFenceType == 7) {//slow speed zone
                markerOptions.icon(slowSpeedZoneIcon)
            }
            if (item.geoFenceType == 4) {//non parking area
                markerOptions.icon(noParkingIcon)
            }
        } else {
            markerOptions.icon(ovalIcon)
        }
    }

    companion object
}
