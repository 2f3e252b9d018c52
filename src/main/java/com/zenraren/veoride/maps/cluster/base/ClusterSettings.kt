package com.zenraren.veoride.maps.cluster.base

import logging.AppLogger
import mapmodel.ClusterMarker
import maps.MapWrapper

/**
 * Shared map listener that forwards marker clicks and camera idle events
 * to the registered [BaseClusterManager]s.
 */
class ClusterSettings private constructor(internal val googleMap: MapWrapper) :
    MapWrapper.OnMarkerClickListener,
    MapWrapper.OnIdleListener {
    companion object {
        private var instance: ClusterSettings? = null
        /**
         * Once an instance exists, the googleMap argument is ignored until clear() resets it.
         */
        fun getOrCreate(googleMap: MapWrapper): ClusterSettings {
            return instance ?: synchronized(ClusterSettings::class.java) {
                instance ?: ClusterSettings(googleMap).also { instance = it }
            }
        }

        /**
         * This returns null rather than throwing when the zoom can't be read.
         */
        fun MapWrapper.zoomOf(): Float? {
            return try {
                e().zoom
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * These guards keep bindListeners() from registering this object twice.
     */
    private var markerListenerBound = false
    private var idleListenerBound = false
    private var barcodesCallback: ((ClusterMarker) -> Unit)? = null
    private var confirmCallback: (() -> Unit)? = null
    private val managers = arrayListOf<BaseClusterManager>()

    override fun a(p0: ClusterMarker): Boolean {
        // This fires for every marker click, before any manager sees it.
        barcodesCallback?.invoke(p0)
        // Stops at the first manager that consumes the click; the click itself is never reported as consumed
        managers.any { manager ->
            manager.getFlags() and 2 == 2 && manager.a(p0)
        }
        return false
    }

    override fun b() {
        // This runs on every idle event, ahead of the managers.
        confirmCallback?.invoke()
        managers.forEach { manager ->
            kotlin.runCatching {
                if (manager.getFlags() and 1 == 1) {
                    manager.b()
                }
            }.onFailure { e ->
                e.printStackTrace()
            }
        }
        // This reads the zoom directly, outside runCatching, so a failure here is not caught.
        AppLogger.e("zoom_debug").a("idle wrapper:" + googleMap.e().zoom)
    }

    fun addManager(clusterManager: BaseClusterManager) {
        managers.add(clusterManager)
    }

    fun bindListeners() {
        bindMarkerListener()
        bindIdleListener()
    }

    private fun bindMarkerListener() {
        if (!markerListenerBound) {
            googleMap.l(this)
            markerListenerBound = true
        }
    }

    private fun bindIdleListener() {
        if (!idleListenerBound) {
            googleMap.o(this)
            idleListenerBound = true
        }
    }

    /**
     * After this, the next getOrCreate builds a fresh instance with no managers or callbacks.
     */
    fun clear() {
        managers.clear()
        googleMap.o(null)
        googleMap.l(null)
        markerListenerBound = false
        idleListenerBound = false
        instance = null
    }

    fun setConfirmCallback(listener: () -> Unit) {
        confirmCallback = listener
    }

    fun setBarcodesCallback(listener: (ClusterMarker) -> Unit) {
        barcodesCallback = listener
    }

}
