/*
 * Finishes a firmware upgrade in one of two ways, chosen by the firmware type in the view model.
 * The controller path updates stored and in-memory version data and tells the user. Any other path
 * marks the transfer done, restarts BLE and then polls lastTimestamp, shared with the activity, to
 * reconnect to mac while that value goes stale.
 */
package com.zenraren.veoride.d2c.home

import dialog.MessageUtils
import ble.client.BleManager
import com.zenraren.veoride.R
import com.zenraren.veoride.d2c.bean.FirmwareType
import com.zenraren.veoride.utils.putString2
import kotlinx.coroutines.delay

private fun MyVeoActivity.showUpdatedToast() {
    MessageUtils.show(binding.root, getString(R.string.str_updated))
}

/**
 * Only the controller branch records a version and clears its update flag; other firmware restarts
 * the BLE manager and waits for the device to come back.
 */
suspend fun MyVeoActivity.onUpgradeByServerReply() {
    // substring(4) stores an empty string for a four-character version and throws for a
    // three-character one.
    if (viewModel.firmwareFile.value == FirmwareType.CONTROLLER) {
        // Controller versions have 'c' at index 2; the version number starts at index 4
        putString2("my_veo_controller_version", viewModel.firmwareVersions.value?.find {
            // get(2) throws if a version string is shorter than 3 characters.
            it?.version?.get(2) == 'c'
        }?.version?.substring(4))
        // Both finds take the first entry with 'c' at index 2, so the flag cleared here belongs to
        // the same entry whose version was stored.
        viewModel.firmwareVersions.value?.find {
            it?.version?.get(2) == 'c'
        }?.needUpdate = false
        // Clearing firmwareType ends the controller update, so a later call takes the other
        // branch.
        viewModel.firmwareFile.postValue(null)
        // postValue applies later on the main thread, so firmwareFile may still read CONTROLLER
        // when this toast is scheduled.
        runOnUiThread {
            showUpdatedToast()
        }
    } else {
        transferDone = true
        BleManager.getInstance().start()
        lastTimestamp = System.currentTimeMillis()
        // Waits 50 seconds before any reconnect check, then checks every 20 seconds, giving at
        // most 20 retries (about 450 seconds in total).
        delay(50 * 1000)
        var retry = 0
        // Reconnect while lastTimestamp has not been refreshed in the last 20 seconds
        while (retry < 20) {
            delay(20 * 1000)
            // An update to lastTimestamp from elsewhere within the last 20 seconds counts as a
            // live link and ends the loop.
            if (System.currentTimeMillis() - lastTimestamp < 20 * 1000) {
                return
            }
            BleManager.getInstance().connect(mac, createConnectCallback(), notifyCallback())
            retry++
            lastTimestamp = System.currentTimeMillis()
        }
    }
}
