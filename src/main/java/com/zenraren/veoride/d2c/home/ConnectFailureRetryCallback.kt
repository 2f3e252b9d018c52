/*
 * Handles the choice made in UnregisterFailureDialog: it clears the loading flag, uses up one
 * retry, and opens MavenoidActivity when no retry is wanted.
 */
package com.zenraren.veoride.d2c.home

import android.content.Intent
import com.zenraren.veoride.help.ui.MavenoidActivity

class ConnectFailureRetryCallback(private val activity: MyVeoActivity) : (Boolean) -> Unit {
    override fun invoke(shouldRetry: Boolean) {
        activity.viewModel.loading.value = false
        activity.retryCount = activity.retryCount - 1
        if (!shouldRetry) {
            activity.startActivity(Intent(activity, MavenoidActivity::class.java))
        }
    }
}
