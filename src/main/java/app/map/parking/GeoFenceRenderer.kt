package app.map.parking

import android.content.Context
import bh.ClusterRenderer
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.cluster.item.GeoFenceClusterItem
import l7.GoogleMap
import n7.BitmapDescriptor
import n7.BitmapDescriptorFactory
import wa.Cluster
import wa.ClusterItem
import wa.ClusterManager

class GeoFenceRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: GeoFenceClusterManager?,
) : ClusterRenderer(context, map, clusterManager as ClusterManager<GeoFenceClusterItem>) {

    private val ovalIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.oval)
    private val slowSpeedZoneIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_slow_speed_zone_marker)
    private val noParkingIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_no_parking_marker)

    override fun setItemMarkerOptions(item: ClusterItem, options: MarkerOptions) {
        applyGeoFenceStyle(item as GeoFenceClusterItem, options)
    }

    override fun shouldRenderAsCluster(cluster: Cluster): Boolean {
        return false
    }

    protected fun applyGeoFenceStyle(item: GeoFenceClusterItem, markerOptions: MarkerOptions) {
        // Above zoom 17 a zone gets its type icon. At 17 or below, every zone shows the plain oval
        // icon.
        if (map.cameraPosition.zoom > 17) {
            // All three branches set the same value, so the outcome does not depend on
            // geoFenceType.
            when (item.geoFenceType) {
                1 -> {
                    markerOptions.q2(false)
                }
                2 -> {
                    markerOptions.q2(false)
                }
                else -> {
                    markerOptions.q2(false)
                }
            }
            // Types 7 and 4 get their own icons. Other types keep whatever icon the options
            // already hold.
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
