/*
 * Creates a ScanHelper and a LifecycleHelper for one CaptureActivity and relays that activity's
 * lifecycle to them. Resume and pause go to the scan helper. Destroy shuts the scan helper down
 * before closing the lifecycle helper.
 */
package com.zenraren.veoride.scan

import scanner.LifecycleHelper
import scanner.ScanHelper

/** The capture screen's helpers over its lifecycle: the inactivity timeout and the screen kept on. */
class CaptureHelper(activity: CaptureActivity) {
    private val scanHelper = ScanHelper(activity)
    private val lifecycleHelper = LifecycleHelper(activity)

    fun onResume() = scanHelper.onResume()

    fun onPause() = scanHelper.onPause()

    fun onDestroy() {
        scanHelper.shutdown()
        lifecycleHelper.close()
    }
}
