/*
 * One process-wide instance holds the map's marker-click and camera-idle listeners and fans each
 * event out to the BaseClusterManagers added through addManager. bindListeners attaches it to the
 * map once; clear detaches it, drops the managers and resets the singleton so the next getOrCreate
 * starts over. Two optional callbacks run before the managers on each event.
 */
package com.zenraren.veoride.maps.cluster.base

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import timber.log.Timber

/**
 * Shared map listener that forwards marker clicks and camera idle events
 * to the registered [BaseClusterManager]s.
 */
class ClusterSettings private constructor(internal val googleMap: GoogleMap) :
    GoogleMap.OnMarkerClickListener,
    GoogleMap.OnCameraIdleListener {
    companion object {
        private var instance: ClusterSettings? = null
        /**
         * Returns the existing instance whatever map is passed; a new map is only used after
         * clear() has reset instance.
         */
        fun getOrCreate(googleMap: GoogleMap): ClusterSettings {
            return instance ?: synchronized(ClusterSettings::class.java) {
                instance ?: ClusterSettings(googleMap).also { instance = it }
            }
        }

        /**
         * Yields null instead of throwing when the camera position can't be read.
         */
        fun GoogleMap.zoomOf(): Float? {
            return try {
                cameraPosition.zoom
            } catch (e: Throwable) {
                null
            }
        }
    }

    private var markerListenerBound = false
    private var idleListenerBound = false
    private var barcodesCallback: ((Marker) -> Unit)? = null
    private var confirmCallback: (() -> Unit)? = null
    private val managers = arrayListOf<BaseClusterManager>()

    override fun onMarkerClick(p0: Marker): Boolean {
        // Sees every click, even one that no manager handles; only managers with bit 2 are asked.
        barcodesCallback?.invoke(p0)
        // Stops at the first manager that consumes the click and reports the click as consumed
        return managers.any { manager ->
            manager.getFlags() and 2 == 2 && manager.onMarkerClick(p0)
        }
    }

    override fun onCameraIdle() {
        confirmCallback?.invoke()
        managers.forEach { manager ->
            kotlin.runCatching {
                if (manager.getFlags() and 1 == 1) {
                    manager.onCameraIdle()
                }
            }.onFailure { e ->
                e.printStackTrace()
            }
        }
        Timber.tag("zoom_debug").d("idle wrapper:" + googleMap.cameraPosition.zoom)
    }

    fun addManager(clusterManager: BaseClusterManager) {
        managers.add(clusterManager)
    }

    fun bindListeners() {
        bindMarkerListener()
        bindIdleListener()
    }

    private fun bindMarkerListener() {
        // The bound flag turns repeated bindListeners calls into no-ops until clear() resets it.
        if (!markerListenerBound) {
            googleMap.setOnMarkerClickListener(this)
            markerListenerBound = true
        }
    }

    private fun bindIdleListener() {
        if (!idleListenerBound) {
            googleMap.setOnCameraIdleListener(this)
            idleListenerBound = true
        }
    }

    fun clear() {
        managers.clear()
        googleMap.setOnCameraIdleListener(null)
        googleMap.setOnMarkerClickListener(null)
        markerListenerBound = false
        idleListenerBound = false
        // A later getOrCreate builds a new object, while callers still holding this one keep a
        // detached instance.
        instance = null
    }

    fun setConfirmCallback(listener: () -> Unit) {
        confirmCallback = listener
    }

    fun setBarcodesCallback(listener: (Marker) -> Unit) {
        barcodesCallback = listener
    }

}
