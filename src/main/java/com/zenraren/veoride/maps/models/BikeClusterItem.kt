/*
 * Wraps one vehicle record as a marker for the Google Maps clustering library, which reads its
 * position and gets no title, snippet or z-index. The secondary constructor fills position, type,
 * battery and vehicle number from a NearByBikesResponseData. Equality and hashing use only
 * vehicleNumber, so items with the same number collapse in hash-based collections.
 */
package com.zenraren.veoride.maps.models

import androidx.annotation.Keep
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

@Keep
data class BikeClusterItem(
    private var position: LatLng? = null,
    val index: Int? = null,
    var vehicleType: Int? = null,
    val lockStatus: Int? = null,
    val errorStatus: Int? = null,
    val areaId: Int? = null,
    val imei: String? = null,
    val connectStatus: Int? = null,
    var power: Int? = null,
    var vehiclePower: Any? = null,
    val heartTime: String? = null,
    val wirelessTech: String? = null,
    val mac: String? = null,
    val firmware: String? = null,
    val created: String? = null,
    val updated: String? = null,
    var vehicleNumber: Long? = null

) : ClusterItem {

    /**
     * Fields this constructor does not set keep their null defaults, and a null source value
     * leaves its target unchanged.
     */
    constructor(data: NearByBikesResponseData) : this() {

        position = data.location?.let {
            LatLng(
                it.lat?.toDouble() ?: return@let null,
                it.lng?.toDouble() ?: return@let null
            )
        }
        // This recomputes the null-safe result above, so a missing location, lat or lng
        // leaves position null.
        position =
            data.location?.lat?.toDouble()?.let { lat ->
                data.location?.lng?.toDouble()?.let { lng -> LatLng(lat, lng) }
            }
        data.vehicleNumber?.toLong()?.let { vehicleNumber = it }
        data.vehicleType?.toInt()?.let { vehicleType = it }
        data.iotBattery?.toInt()?.let { power = it }
        data.vehicleBattery?.toInt()
            ?.let { vehiclePower = it }
    }

    override fun getPosition(): LatLng {
        // Throws NullPointerException when position is null, such as when the constructor got no
        // lat or lng.
        return position!!
    }

    override fun getTitle(): String? {
        return null
    }

    override fun getSnippet(): String? {
        return null
    }

    override fun getZIndex(): Float? {
        return null
    }

    override fun hashCode(): Int {
        val vehicleNumber = vehicleNumber
        // Folds the 64-bit number into an Int by xoring its high and low halves, so 4294967297
        // gives 4294967296, which toInt turns into 0; a null number also hashes to 0.
        return vehicleNumber?.let { (it xor (it ushr 32)) }?.toInt() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BikeClusterItem) return false

        // Two items whose vehicleNumber are both null compare equal.
        return vehicleNumber == other.vehicleNumber
    }

    override fun toString(): String {
        return "BikeClusterItem(position=$position, index=$index, vehicleType=$vehicleType, lockStatus=$lockStatus, errorStatus=$errorStatus, areaId=$areaId, imei=$imei, connectStatus=$connectStatus, power=$power, vehiclePower=$vehiclePower, heartTime=$heartTime, wirelessTech=$wirelessTech, mac=$mac, firmware=$firmware, created=$created, updated=$updated, vehicleNumber=$vehicleNumber)"
    }
}
