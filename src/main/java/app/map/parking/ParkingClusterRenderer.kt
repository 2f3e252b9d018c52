/*
 * Renders parking markers and parking clusters that stay hidden until a bike item is selected.
 * Once an item is selected, parkings that accept that bike's vehicle type are shown. Scaled icons
 * for the recommend and mandatory kinds are built once in init. New markers and clusters are
 * styled from the shared selection state in selectedItem and selected. onItemSelectionChanged
 * writes that state and also toggles markers already on the map. Zoom decides whether clusters or
 * single markers are drawn, and whether clustering animates.
 */
package app.map.parking

import android.app.Activity
import android.graphics.Bitmap
import com.zenraren.veoride.maps.cluster.base.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.cluster.base.ClusterSettings
import com.zenraren.veoride.maps.models.BikeClusterItem
import com.zenraren.veoride.utils.BitmapLoader
import com.zenraren.veoride.maps.models.ParkingClusterItem
import timber.log.Timber as Logger
import com.google.android.gms.maps.GoogleMap as MapWrapper
import com.google.android.gms.maps.model.BitmapDescriptor as MarkerIcon
import com.google.android.gms.maps.model.BitmapDescriptorFactory as MarkerIconFactory
import com.zenraren.veoride.maps.cluster.base.ClusterRenderer

class ParkingClusterRenderer(context: Activity, map: MapWrapper, clusterManager: ClusterManager<*>):
    ClusterRenderer(context, map, clusterManager), Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Only onItemSelectionChanged writes these two fields. The styling methods read them whenever
     * a marker or cluster is built.
     */
    private var selectedItem: BikeClusterItem? = null
    private var selected: Boolean = false

    /**
     * Each icon stays null if its load in init throws.
     */
    private var recommendMarkerIcon: MarkerIcon? = null
    private var mandatoryMarkerIcon: MarkerIcon? = null
    private var recommendClusterIcon: MarkerIcon? = null
    private var mandatoryClusterIcon: MarkerIcon? = null

    protected fun styleParkingItem(cluster: ParkingClusterItem?, markerOptions: MarkerOptions?) {
        val r = this.map.cameraPosition.zoom.toDouble()
        val bikeVehicleType = this.selectedItem?.vehicleType
        // This is false when the parking has no type list or no bike is selected. For example,
        // types [0, 2] with a selected type of 2 gives true.
        val hasVehicleType = cluster?.vehicleTypes != null && bikeVehicleType != null && cluster?.vehicleTypes!!.contains(bikeVehicleType)

        // the marker is shown only when zoomed in, an item is selected and the parking accepts its vehicle type
        markerOptions?.visible(12.75 <= r  && selected && hasVehicleType )
            ?.icon((if (cluster?.type == 2) recommendMarkerIcon else null) ?: mandatoryMarkerIcon)
            ?.zIndex(0.0f)
    }

    init {

        try {
            // All four loads share one try block. If one load fails, its icon and every later icon
            // stay null, while the icons already built are kept.
            var markerIcon = with(BitmapLoader) { context.drawableToBitmap(R.drawable.ic_recommend_parking) }
            var bitmap = Bitmap.createScaledBitmap(markerIcon, Companion.markerIconSize , Companion.markerIconSize , true)
            recommendMarkerIcon =  MarkerIconFactory.fromBitmap(bitmap)

            markerIcon = with(BitmapLoader) { context.drawableToBitmap(R.drawable.ic_mandatory_parking) }
            bitmap = Bitmap.createScaledBitmap(markerIcon, Companion.markerIconSize , Companion.markerIconSize , true)
            mandatoryMarkerIcon =  MarkerIconFactory.fromBitmap(bitmap)

            markerIcon = with(BitmapLoader) { context.drawableToBitmap(R.drawable.ic_recommend_parking_cluster) }
            bitmap = Bitmap.createScaledBitmap(markerIcon, Companion.recommendClusterIconSize , Companion.recommendClusterIconSize , true)
            recommendClusterIcon =  MarkerIconFactory.fromBitmap(bitmap)

            markerIcon = with(BitmapLoader) { context.drawableToBitmap(R.drawable.ic_mandatory_parking_cluster) }
            bitmap = Bitmap.createScaledBitmap(markerIcon, Companion.mandatoryClusterIconSize , Companion.mandatoryClusterIconSize , true)
            mandatoryClusterIcon =  MarkerIconFactory.fromBitmap(bitmap)
        }
        catch(e: Throwable) {
            // The error is only printed, so the renderer is still constructed.
            e.printStackTrace()
        }
    }

    /**
     * Every item passed here must be a ParkingClusterItem, or the cast fails.
     */
    override fun setItemMarkerOptions(item: ClusterItem, markerOptions: MarkerOptions) =
        this.styleParkingItem(item as ParkingClusterItem?, markerOptions)

    override fun renderCluster(cluster: Cluster, markerOptions: MarkerOptions?) {
        // The icon is chosen by the first item's type: 2 gives the recommend cluster icon,
        // anything else the mandatory one. Visibility follows the selection only.
        val optionsOrNull = markerOptions
            ?.visible(selected)
            ?.icon((if ((cluster?.items?.firstOrNull() as ParkingClusterItem?)?.type == 2) recommendClusterIcon else null) ?: mandatoryClusterIcon)
            ?.zIndex(0.0f)

        // The option chain is null only when markerOptions is null, so super runs only in that
        // case.
        if (optionsOrNull == null) super.renderCluster(cluster, markerOptions)
    }

    /**
     * Zoom 14 draws clusters. Zoom 15.5 or higher, or below 12.75, draws single markers. An
     * unknown zoom never clusters.
     */
    override fun shouldRenderAsCluster(cluster: Cluster) = with(ClusterSettings) { map.zoomOf() }?.toDouble()?.let {
        12.75 <= it && it < 15.5
    } ?: false

    override fun onItemSelectionChanged(item: ClusterItem?, isSelected: Boolean) {
        super.onItemSelectionChanged(item, isSelected)

        // A selected item that is not a BikeClusterItem leaves selectedItem null, which skips the
        // marker loop below.
        selectedItem = item as? BikeClusterItem
        selected = isSelected

        val markers = cm?.markerCollection?.markers
        val clusters = cm?.clusterMarkerCollection?.markers

        Logger.tag("ParkCluster").d("park=>operate bike item:isSelected=%s, markers count=%s, cluster count:%s",
            isSelected.toString(), markers?.count().toString(), clusters?.count().toString() )

        if (selectedItem != null && markers != null) {
            markers.forEach { marker ->
                val markItem = getClusterItem(marker) as ParkingClusterItem?
                if (!isSelected) {
                    marker.isVisible = false
                }
                else {
                    // A marker shows if its parking lists the selected type. A marker that does
                    // not match keeps its current visibility.
                    if (markItem?.vehicleTypes?.any { it == selectedItem?.vehicleType } == true) {

                         //high light all markers for parking that can take this vehicle
                         marker.isVisible = true
                    }
                }
            }
        }


         // Cluster markers follow the selection only, whatever the vehicle type.
         clusters?.forEach { it.isVisible = isSelected }
    }
    override fun onZoomChanged(zoom: Float?) {
        // Animation is off below zoom 12.75, for example at 12.0. It is on at or above 12.75, or
        // when the zoom is unknown.
        cm?.setAnimation(zoom?.toDouble()?.let {it >= 12.75 } ?: true)
    }

    companion object {
        /**
         * These pixel sizes are used to scale the bitmaps in init.
         */
        private val markerIconSize: Int = ClusterRenderer.dpToPx(24)
        private val recommendClusterIconSize: Int = ClusterRenderer.dpToPx(42)
        private val mandatoryClusterIconSize: Int = ClusterRenderer.dpToPx(40)
    }

}
