package com.zenraren.veoride.maps.cluster.base

import android.content.Context
import clustering.ClusterItem
import logging.AppLogger
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * Click handling is wired only when r() sets a renderer, so addFlag(8) or withAllFlags() must run
 * before r() or item clicks are never hooked up.
 */
class BaseClusterManager(
    context: Context,
    private val mapWrapper: ClusterSettings,
    private var listener: mapcluster.ItemClickListener?
) :
    clustering.ClusterManager(context, mapWrapper.googleMap), mapcluster.ClusterMonitor {
    // Bit flags: 1 idle updates, 2 marker clicks, 4 zoom to renderer, 8 item click listener
    private var flags = 1
    private val googleMap = mapWrapper.googleMap
    private val otherMonitors = mutableListOf<mapcluster.ClusterMonitor>()

    init {
        g()
    }

    private fun setupClickListener() {
        // Each r() call appends this manager to the shared list again; addManager does not skip a
        // manager that is already there.
        mapWrapper.addManager(this@BaseClusterManager)
        if (flags and 8 == 8) {
            q { ci ->
                AppLogger.e("BaseClusterManager")
                    .f(
                        "management:onClusterItemClick:listener:%s, ci:%s",
                        "$listener",
                        "$ci"
                    )
                // This is true only when a listener exists and returns true. A null item throws
                // here.
                val handled = listener?.onItemClick(ci!!) == true
                // Other monitors hear about every item click, whether or not the listener consumed
                // it.
                dispatchItemClick(ci, handled)
                handled
            }
        }
    }

    override fun b() {
        super.b()
        // zoomOf yields null when the zoom can't be read, so the renderer may receive null.
        if (flags and 4 == 4) {
            (m() as? mapcluster.ClusterRenderer)?.V(
                with(ClusterSettings) {
                    googleMap.zoomOf()
                }
            )
        }
    }

    override fun r(renderer: clusterview.Renderer?) {
        super.r(renderer)
        setupClickListener()
    }

    /**
     * Flags can only be added, never removed. For example, addFlag(2) on the default 1 gives 3.
     */
    fun addFlag(flag: Int): BaseClusterManager {
        flags = flags or flag
        return this
    }

    /**
     * An empty call leaves the list unchanged. Any failure while adding is swallowed.
     */
    fun addOtherMonitors(vararg monitors: mapcluster.ClusterMonitor): BaseClusterManager {
        try {
            if (monitors.isNotEmpty()) {
                monitors.toList().also {
                    AppLogger.e("BaseClusterManager").c("addOtherMonitor ===> ${it.size}")
                    otherMonitors.addAll(it)
                }
            }
        } catch (e: Throwable) {
        }
        return this
    }

    /**
     * This sets all four bits, so flags become 15.
     */
    fun withAllFlags(): BaseClusterManager =
        addFlag(1)
            .addFlag(2)
            .addFlag(4)
            .addFlag(8)

    fun getFlags() = flags

    /**
     * Only monitors that are BaseClusterManager with a ClusterRenderer are reached; others are
     * skipped silently.
     */
    override fun dispatchItemClick(item: ClusterItem?, l: Boolean) {
        otherMonitors.forEach {
            (it as? BaseClusterManager)?.m()?.let { renderer ->
                (renderer as? mapcluster.ClusterRenderer)?.T(item, l)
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
