package com.zenraren.veoride.maps.ui

import logging.Logger

/**
 * VeoPlus 弹窗选择结果的回调
 */
internal class NoThanksCallback(private val activity: MapsActivity) :
    (Boolean) -> Unit {
    /**
     * The marker style is reset only when the user did not pick "no thanks".
     */
    override fun invoke(isNoThanks: Boolean) {
        Logger.tag("MapPage").log("onMonitor:isNoThanks=%s", isNoThanks.toString())
        if (!isNoThanks) {
            activity.clusterManager?.updateMarkerStyle(null, false)
        }
    }
}
