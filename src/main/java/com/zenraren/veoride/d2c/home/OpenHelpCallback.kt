/*
 * A no-argument callback that opens MavenoidActivity from the given MyVeoActivity when invoked.
 */
package com.zenraren.veoride.d2c.home

import android.content.Intent
import com.zenraren.veoride.help.ui.MavenoidActivity

class OpenHelpCallback(private val activity: MyVeoActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, MavenoidActivity::class.java))
    }
}
