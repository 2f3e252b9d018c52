/*
 * Adapts the maps-utils DefaultClusterRenderer to overridable names. The library's three render
 * callbacks forward to setItemMarkerOptions, updateItemMarker and renderCluster, whose base
 * versions call the library defaults. A subclass therefore overrides the app's names and calls
 * super to keep the default drawing. Alongside the renderer sit a typealias for a cluster of any
 * item and the two listener interfaces.
 */
package com.zenraren.veoride.maps.cluster.base

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/** A cluster of any map item, as the renderers of app.map.parking name it. */
typealias Cluster = com.google.maps.android.clustering.Cluster<ClusterItem>

/**
 * The renderer that the map's cluster managers share: the maps-utils renderer under the names that
 * the app's renderers override, plus the zoom and selection notices that BaseClusterManager sends.
 */
open class ClusterRenderer(
    context: Context,
    protected val map: GoogleMap,
    clusterManager: ClusterManager<*>?,
) : DefaultClusterRenderer<ClusterItem>(context, map, clusterManager as ClusterManager<ClusterItem>) {

    // The manager as given, with its star type, for subclasses to use. The superclass got the same
    // object cast to a non-null ClusterItem manager, a cast that throws for a null manager.
    protected val cm = clusterManager

    // Here super is DefaultClusterRenderer, so the override below that calls this function does
    // not loop back into it.
    open fun setItemMarkerOptions(item: ClusterItem, options: MarkerOptions) =
        super.onBeforeClusterItemRendered(item, options)

    open fun updateItemMarker(item: ClusterItem, marker: Marker?) {
        // A null marker is skipped.
        marker?.let { super.onClusterItemUpdated(item, it) }
    }

    open fun renderCluster(cluster: Cluster, options: MarkerOptions?) {
        // Null options are skipped.
        options?.let { super.onBeforeClusterRendered(cluster, it) }
    }

    /** Called by BaseClusterManager when the camera settles at a new zoom. */
    open fun onZoomChanged(zoom: Float?) {}

    /** Called by BaseClusterManager when an item of another manager is selected or released. */
    open fun onItemSelectionChanged(item: ClusterItem?, isSelected: Boolean) {}

    override fun onBeforeClusterItemRendered(item: ClusterItem, markerOptions: MarkerOptions) =
        setItemMarkerOptions(item, markerOptions)

    override fun onClusterItemUpdated(item: ClusterItem, marker: Marker) = updateItemMarker(item, marker)

    override fun onBeforeClusterRendered(cluster: Cluster, markerOptions: MarkerOptions) =
        renderCluster(cluster, markerOptions)

    companion object {
        // Uses the system display's density and truncates toward zero. For example, 10 dp at
        // density 1.5 gives 15 px, and 3 dp at 1.33 gives 3.99, which becomes 3.
        fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
}

/** Handles a tap on one item of a cluster manager; true when it is consumed. */
fun interface ItemClickListener {
    /**
     * Declared as a fun interface, so a lambda can stand in for it.
     */
    fun onItemClick(item: ClusterItem): Boolean
}

/** Hears of every item tap on the managers it is added to. */
interface ClusterMonitor {
    fun dispatchItemClick(item: ClusterItem?, l: Boolean)
}
