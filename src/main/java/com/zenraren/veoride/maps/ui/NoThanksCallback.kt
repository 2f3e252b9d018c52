/*
 * Logs the VeoPlus dialog result and, only when the user did not decline, dispatches an item click
 * with a null item and false to the cluster manager.
 */
package com.zenraren.veoride.maps.ui

import timber.log.Timber

/**
 * VeoPlus 弹窗选择结果的回调
 */
internal class NoThanksCallback(private val activity: MapsActivity) :
    (Boolean) -> Unit {
    override fun invoke(isNoThanks: Boolean) {
        Timber.tag("MapPage").d("onMonitor:isNoThanks=%s", isNoThanks.toString())
        if (!isNoThanks) {
            activity.clusterManager?.dispatchItemClick(null, false)
        }
    }
}
