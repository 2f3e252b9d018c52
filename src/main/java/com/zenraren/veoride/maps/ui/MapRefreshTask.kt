/*
 * Timer task that, on every tick, hands the BLE scan refresh to the activity's UI thread.
 */
package com.zenraren.veoride.maps.ui

import java.util.TimerTask

/**
 * 地图刷新定时任务
 */
class MapRefreshTask(private val activity: MapsActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(MapRefreshRunnable(activity))
    }
}
