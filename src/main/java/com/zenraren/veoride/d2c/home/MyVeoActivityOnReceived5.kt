package com.zenraren.veoride.d2c.home

import android.content.Intent
import toast.MessageToast
import com.zenraren.veoride.R
import com.zenraren.veoride.d2c.entry.MyVeoEntryActivity
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.putBoolean
import com.zenraren.veoride.utils.putLong
import com.zenraren.veoride.utils.putString
import bus.MessageBus

private fun MyVeoActivity.showUnregisteredToast() {
    MessageToast.show(binding.root, getString(R.string.str_vehicle_unregistered))
}

fun MyVeoActivity.onReceived5() {
    MessageBus.getDefault()
        .post(Event("event_register_my_veo_success"))
    runOnUiThread {
        showUnregisteredToast()
    }
    // Clears the stored default flag, AES key, MAC and vehicle number, then marks the vehicle as
    // unregistered.
    putBoolean("my_veo_as_default", false)
    putString("iot_aes_key", null)
    putString("my_veo_mac", null)
    putLong("my_veo_number", 0L)
    putBoolean("my_veo_unregistered", true)
    // Opens the entry screen and finishes this one, so Back does not return to the unregistered
    // vehicle.
    startActivity(Intent(this, MyVeoEntryActivity::class.java))
    finish()
}
