package com.zenraren.veoride.maps.cluster.item

import android.os.Parcelable
import androidx.annotation.Keep
import clustering.ClusterItem
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

/**
 * Title and snippet are always null; only position and the two type ints are parcelled.
 */
@Keep
@Parcelize
class GeoFenceClusterItem(
    override var position: LatLng? = null,
    var geoFenceType: Int = 0,
    val vehicleType: Int = 0
) : ClusterItem, Parcelable {
    override val title: String?
        get() = null
    override val snippet: String?
        get() = null

}
