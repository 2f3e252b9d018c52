/*
 * Draws lucky-hub items and their clusters on the map, showing them only while the renderer is in
 * the selected state. The init block scales two drawables into square icons of 24 and 40 dp. Items
 * are grouped only for zoom from 12.75 up to but not including 15.5. onItemSelectionChanged stores
 * the flag and applies it to all item and cluster markers the manager already holds. Markers built
 * later read the same flag through applyLuckyStyle and renderCluster.
 */
package app.map.parking

import android.content.Context
import android.graphics.Bitmap
import com.zenraren.veoride.maps.cluster.base.ClusterRenderer
import com.zenraren.veoride.maps.models.LuckyClusterItem
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.cluster.base.ClusterSettings
import com.zenraren.veoride.utils.BitmapLoader
import timber.log.Timber
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.zenraren.veoride.maps.cluster.base.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

class LuckyClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<*>
) : ClusterRenderer(context, map, clusterManager) {

    /**
     * Stays null if loading in init throws.
     */
    private var luckyIcon: BitmapDescriptor? = null
    private var luckyClusterIcon: BitmapDescriptor? = null
    /**
     * Starts false, so nothing is visible until a selection change sets it.
     */
    private var selected = false

    init {
        try {
            // Filtering is enabled, and the bitmap is scaled to a square of smallIconSize pixels.
            var tmp = Bitmap.createScaledBitmap(
                with(BitmapLoader) { context.drawableToBitmap(R.drawable.ic_luck_hub) },
                smallIconSize, smallIconSize, true
            )
            luckyIcon = BitmapDescriptorFactory.fromBitmap(tmp)

            tmp = Bitmap.createScaledBitmap(
                with(BitmapLoader) { context.drawableToBitmap(R.drawable.ic_luck_hub_cluster) },
                largeIconSize, largeIconSize, true
            )
            luckyClusterIcon = BitmapDescriptorFactory.fromBitmap(tmp)

        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    override fun setItemMarkerOptions(item: ClusterItem, options: MarkerOptions) {
        applyLuckyStyle(item as LuckyClusterItem, options)
    }

    override fun renderCluster(cluster: Cluster, options: MarkerOptions?) {
        // Each MarkerOptions setter returns the options, so the chain is null only when options is
        // null, and only then does the base renderCluster run.
        options
            ?.visible(selected)
            ?.icon(luckyClusterIcon)
            ?.position(cluster.position)
            ?.anchor(0.5f, 0.5f)
            ?.zIndex(4f)
            ?: super.renderCluster(cluster, options)
    }

    override fun shouldRenderAsCluster(cluster: Cluster): Boolean {
        val zoom = with(ClusterSettings) { map.zoomOf() }
        // For example, zoom 14 groups items, while zoom 15.5 or a null zoom draws them
        // individually.
        return (zoom != null && zoom >= 12.75 && zoom < 15.5)
    }

    override fun onItemSelectionChanged(item: ClusterItem?, isSelected: Boolean) {
        super.onItemSelectionChanged(item, isSelected)
        selected = isSelected
        val markers =
            cm?.markerCollection?.markers
        val clusters =
            cm?.clusterMarkerCollection?.markers
        Timber.tag("LuckyCluster").d(
            "lucky=>operate bike item:isSelected=%s, " + "markers count=%s, cluster count:%s",
            isSelected.toString(),
            markers?.size.toString(),
            clusters?.size.toString()
        )

        // Markers already on the map are updated here, because the flag alone affects only markers
        // built later.
        markers?.forEach { m ->
            m.isVisible = selected
        }

        clusters?.forEach { c ->
            c.isVisible = selected
        }
    }

    override fun onZoomChanged(zoom: Float?) {
        // A null zoom counts as 12.75, which enables animation; any zoom below 12.75 disables it.
        cm?.setAnimation((zoom ?: 12.75f) >= 12.75)
    }

    protected fun applyLuckyStyle(item: LuckyClusterItem, options: MarkerOptions?) {
        // Item markers need both enough zoom and selection, while cluster markers depend only on
        // selection.
        val visible = map.cameraPosition.zoom >= 12.75 && selected
        options
            ?.visible(visible)
            ?.icon(luckyIcon)
            ?.position(item.position)
            ?.anchor(0.5f, 0.5f)
            ?.zIndex(4f)
    }

    companion object {
        /**
         * Pixel sizes are computed once from 24 and 40 dp and shared by every instance.
         */
        private val smallIconSize = dpToPx(24)
        private val largeIconSize = dpToPx(40)
    }

}
