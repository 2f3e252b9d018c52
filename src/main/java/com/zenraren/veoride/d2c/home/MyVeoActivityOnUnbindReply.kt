/*
 * Tears down the local record of the vehicle: it posts an event, shows a message, clears stored
 * settings and moves to the entry screen.
 */
package com.zenraren.veoride.d2c.home

import android.content.Intent
import dialog.MessageUtils
import com.zenraren.veoride.R
import com.zenraren.veoride.d2c.entry.MyVeoEntryActivity
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putLong2
import com.zenraren.veoride.utils.putString2
import org.greenrobot.eventbus.EventBus

private fun MyVeoActivity.showUnregisteredToast() {
    MessageUtils.show(binding.root, getString(R.string.str_vehicle_unregistered))
}

fun MyVeoActivity.onUnbindReply() {
    EventBus.getDefault()
        .post(Event("event_register_my_veo_success"))
    // runOnUiThread lets this function be called from any thread while the message is shown on the
    // main thread.
    runOnUiThread {
        showUnregisteredToast()
    }
    // Clears the stored default flag, AES key, MAC and vehicle number, then marks the vehicle as
    // unregistered.
    putBoolean2("my_veo_as_default", false)
    putString2("iot_aes_key", null)
    putString2("my_veo_mac", null)
    putLong2("my_veo_number", 0L)
    putBoolean2("my_veo_unregistered", true)
    // Opens the entry screen and finishes this one, so Back does not return to the unregistered
    // vehicle.
    startActivity(Intent(this, MyVeoEntryActivity::class.java))
    finish()
}
