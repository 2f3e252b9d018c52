/*
 * Wraps opening the help screen from the given activity as a Kotlin function type, so invoking the
 * object and calling openMavenoid do the same thing.
 */
package com.zenraren.veoride.d2c.home

import android.content.Intent
import com.zenraren.veoride.help.ui.MavenoidActivity

/**
 * Passed where a no-argument callback is needed; calling it opens MavenoidActivity.
 */
class OpenMavenoidCallback(private val activity: MyVeoActivity) : () -> Unit {
    override fun invoke() {
        openMavenoid()
    }

    fun openMavenoid() {
        activity.startActivity(Intent(activity, MavenoidActivity::class.java))
    }
}
