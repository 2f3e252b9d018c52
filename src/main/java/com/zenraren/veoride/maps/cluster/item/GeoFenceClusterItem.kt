/*
 * A Parcelable cluster item for a geofence point, carrying two Int type codes beside its position.
 */
package com.zenraren.veoride.maps.cluster.item

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.maps.android.clustering.ClusterItem
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class GeoFenceClusterItem(
    private var position: LatLng? = null,
    var geoFenceType: Int = 0,
    val vehicleType: Int = 0
) : ClusterItem, Parcelable {
    /**
     * Throws if position was left null, so each item needs a position before clustering reads it.
     */
    override fun getPosition(): LatLng = position!!

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null

}
