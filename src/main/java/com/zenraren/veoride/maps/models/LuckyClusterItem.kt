/*
 * A map point carrying its parking bonus; as a data class, two items with equal position and bonus
 * are equal.
 */
package com.zenraren.veoride.maps.models

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * A hub on the map that gives a parking bonus, clustered and drawn by LuckyClusterRenderer.
 */
data class LuckyClusterItem(
    private val position: LatLng,
    val parkingBonus: Double
) : ClusterItem {

    /**
     * The property is private, so Kotlin generates no getter that would clash with this override.
     */
    override fun getPosition(): LatLng = position

    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null
}
