/*
 * Starts a BLE scan on the application's device, when one exists, and registers the activity as
 * its scan callback.
 */
package com.zenraren.veoride.maps.ui

import com.zenraren.veoride.base.VeorideApplication

/**
 * 处理蓝牙扫描的实时刷新
 */
internal class MapRefreshRunnable(private val activity: MapsActivity) : Runnable {
    override fun run() {
        VeorideApplication.getInstance().bleDevice?.startScan()
        VeorideApplication.getInstance().bleDevice?.setLeScanCallback(activity)
    }
}
