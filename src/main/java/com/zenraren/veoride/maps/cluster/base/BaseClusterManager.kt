/*
 * Extends the maps-utils ClusterManager with an Int bit set that switches on camera-idle
 * reclustering, marker clicks, zoom reports to the renderer and an item-click callback. The shared
 * ClusterSettings object owns the map's real listeners and calls onCameraIdle and onMarkerClick
 * here only when the matching bit is set. Setting a renderer registers this manager with those
 * settings and installs the item-click handler only if bit 8 is already set, so flags must be
 * added before setRenderer. Item clicks are echoed to the renderers of the monitors added through
 * addOtherMonitors.
 */
package com.zenraren.veoride.maps.cluster.base

import android.content.Context
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.ClusterRenderer as Renderer
import timber.log.Timber
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class BaseClusterManager(
    context: Context,
    private val mapWrapper: ClusterSettings,
    private var listener: ItemClickListener?
) :
    ClusterManager<ClusterItem>(context, mapWrapper.googleMap), ClusterMonitor {
    // Bit flags: 1 idle updates, 2 marker clicks, 4 zoom to renderer, 8 item click listener
    private var flags = 1
    private val googleMap = mapWrapper.googleMap
    private val otherMonitors = mutableListOf<ClusterMonitor>()

    init {
        cluster()
    }

    private fun setupClickListener() {
        mapWrapper.addManager(this@BaseClusterManager)
        if (flags and 8 == 8) {
            setOnClusterItemClickListener { ci ->
                Timber.tag("BaseClusterManager")
                    .d(
                        "management:onClusterItemClick:listener:%s, ci:%s",
                        "$listener",
                        "$ci"
                    )
                // A missing listener or a false result both count as not handled; ci is asserted
                // non-null before the listener sees it.
                val handled = listener?.onItemClick(ci!!) == true
                // The handled result goes to the other monitors first, then is returned to
                // ClusterManager as the click result.
                dispatchItemClick(ci, handled)
                handled
            }
        }
    }

    override fun onCameraIdle() {
        super.onCameraIdle()
        // With bit 4 set, the current zoom, or null if the camera can't be read, goes to the
        // renderer only when it is a ClusterRenderer.
        if (flags and 4 == 4) {
            (renderer as? ClusterRenderer)?.onZoomChanged(
                with(ClusterSettings) {
                    googleMap.zoomOf()
                }
            )
        }
    }

    override fun setRenderer(renderer: Renderer<ClusterItem>?) {
        super.setRenderer(renderer)
        // Each renderer change adds this manager to the settings' list again and reads bit 8 as it
        // stands at that moment.
        setupClickListener()
    }

    fun addFlag(flag: Int): BaseClusterManager {
        flags = flags or flag
        return this
    }

    fun addOtherMonitors(vararg monitors: ClusterMonitor): BaseClusterManager {
        try {
            if (monitors.isNotEmpty()) {
                monitors.toList().also {
                    Timber.tag("BaseClusterManager").i("addOtherMonitor ===> ${it.size}")
                    otherMonitors.addAll(it)
                }
            }
        } catch (e: Throwable) {
        }
        return this
    }

    /**
     * Gives flags 15 (1|2|4|8); because the default is already 1, the first addFlag changes
     * nothing.
     */
    fun withAllFlags(): BaseClusterManager =
        addFlag(1)
            .addFlag(2)
            .addFlag(4)
            .addFlag(8)

    fun getFlags() = flags

    /**
     * Only monitors that are BaseClusterManagers with a ClusterRenderer are told; all other
     * monitors are skipped.
     */
    override fun dispatchItemClick(item: ClusterItem?, l: Boolean) {
        otherMonitors.forEach {
            (it as? BaseClusterManager)?.renderer?.let { renderer ->
                (renderer as? ClusterRenderer)?.onItemSelectionChanged(item, l)
            }
        }
    }

    companion object {
        @Retention(AnnotationRetention.RUNTIME)
        @Target(
            AnnotationTarget.CLASS,
            AnnotationTarget.TYPE_PARAMETER,
            AnnotationTarget.FIELD,
            AnnotationTarget.PROPERTY,
            AnnotationTarget.LOCAL_VARIABLE,
            AnnotationTarget.TYPE,
            AnnotationTarget.TYPEALIAS,
            AnnotationTarget.VALUE_PARAMETER
        )
        annotation class ClusterFlag
    }

}
