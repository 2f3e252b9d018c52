/*
 * Shows the duplicate-vehicle layout as a whole activity, built through its binding. The only
 * button finishes the activity, which returns to the screen that started it.
 */
package com.zenraren.veoride.scan.enter

import android.os.Bundle
import android.view.LayoutInflater
import app.binding.DialogDuplicateVehicleNumberBinding
import com.zenraren.veoride.base.BaseActivity

/** Tells that the scanned or typed vehicle is already in the group ride; "Got it" goes back to the scanner. */
class DuplicateVehicleNumberActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DialogDuplicateVehicleNumberBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.gotButton.setOnClickListener { finish() }
    }
}
