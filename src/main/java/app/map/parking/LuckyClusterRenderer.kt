package app.map.parking

import android.content.Context
import android.graphics.Bitmap
import bh.ClusterRenderer
import com.zenraren.veoride.maps.models.LuckyClusterItem
import com.google.android.gms.maps.model.MarkerOptions
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.cluster.base.ClusterSettings
import com.zenraren.veoride.utils.BitmapLoader
import ko.Timber
import l7.GoogleMap
import n7.BitmapDescriptor
import n7.BitmapDescriptorFactory
import wa.Cluster
import wa.ClusterItem
import wa.ClusterManager

class LuckyClusterRenderer(
    context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<*>
) : ClusterRenderer(context, map, clusterManager) {

    private var luckyIcon: BitmapDescriptor? = null
    private var luckyClusterIcon: BitmapDescriptor? = null
    private var selected = false

    /**
     * If an icon fails to load, the error is printed and that icon stays null, so the renderer is
     * still built.
     */
    init {
        try {
            var tmp = Bitmap.createScaledBitmap(
                BitmapLoader.loadBitmap(context, R.drawable.ic_luck_hub),
                smallIconSize, smallIconSize, true
            )
            luckyIcon = BitmapDescriptorFactory.fromBitmap(tmp)

            tmp = Bitmap.createScaledBitmap(
                BitmapLoader.loadBitmap(context, R.drawable.ic_luck_hub_cluster),
                largeIconSize, largeIconSize, true
            )
            luckyClusterIcon = BitmapDescriptorFactory.fromBitmap(tmp)

        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    override fun setItemMarkerOptions(item: ClusterItem, options: MarkerOptions?) {
        applyLuckyStyle(item as LuckyClusterItem, options)
    }

    override fun renderCluster(cluster: Cluster, options: MarkerOptions?) {
        // The chain is null only when options is null. The base renderCluster is called only in
        // that case.
        options
            ?.q2(selected)
            ?.icon(luckyClusterIcon)
            ?.position(cluster.position)
            ?.U(0.5f, 0.5f)
            ?.r2(4f)
            ?: super.renderCluster(cluster, options)
    }

    /**
     * Items are grouped only when zoom is at least 12.75 and below 15.5. An unknown zoom means no
     * grouping.
     */
    override fun shouldRenderAsCluster(cluster: Cluster?): Boolean {
        val zoom = ClusterSettings.zoomOf(map)?.toFloat()
        return (zoom != null && zoom >= 12.75 && zoom < 15.5)
    }

    override fun onItemSelectionChanged(item: ClusterItem?, isSelected: Boolean) {
        super.onItemSelectionChanged(item, isSelected)
        // Stored so that markers built later use the same visibility as the existing ones updated
        // below.
        selected = isSelected
        val markers =
            cm?.k()?.d()
        val clusters =
            cm?.j()?.d()
        Timber.tag("LuckyCluster").a(
            "lucky=>operate bike item:isSelected=%s, " + "markers count=%s, cluster count:%s",
            isSelected.toString(),
            markers?.size.toString(),
            clusters?.size.toString()
        )

        // Applies the new selection state to every existing item marker and cluster marker.
        markers?.forEach { m ->
            m.e(selected)
        }

        clusters?.forEach { c ->
            c.e(selected)
        }
    }

    override fun onZoomChanged(zoom: Float?) {
        // A null zoom is treated as 12.75, which passes true.
        cm?.p((zoom ?: 12.75f) >= 12.75)
    }

    protected fun applyLuckyStyle(item: LuckyClusterItem, options: MarkerOptions?) {
        // Markers are visible only when zoom is at least 12.75 and the item is selected.
        val visible = map.cameraPosition.zoom >= 12.75 && selected
        options
            ?.q2(visible)
            ?.icon(luckyIcon)
            ?.position(item.position)
            ?.U(0.5f, 0.5f)
            ?.r2(4f)
    }

    companion object {
        /**
         * Computed once for every instance. Items are scaled to 24 dp and clusters to 40 dp.
         */
        private val smallIconSize = dpToPx(24)
        private val largeIconSize = dpToPx(40)
    }

}
