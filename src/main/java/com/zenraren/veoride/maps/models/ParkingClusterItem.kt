/*
 * A parking spot's position, accepted vehicle types and type, compared by value as a data class;
 * its title, snippet and z-index are left null.
 */
package com.zenraren.veoride.maps.models

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * A parking spot on the map, drawn by ParkingClusterRenderer: the vehicle types it takes, and its
 * type (2 is a recommended spot, any other a mandatory one).
 */
data class ParkingClusterItem(
    private val position: LatLng,
    val vehicleTypes: List<Int>?,
    val type: Int?
) : ClusterItem {

    /**
     * The property is private, so Kotlin generates no getter that would clash with this override.
     */
    override fun getPosition(): LatLng = position

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
