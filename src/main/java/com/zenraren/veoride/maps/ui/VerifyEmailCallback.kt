/*
 * Handles the email capture dialog's choice: email verification is always marked handled on the
 * activity, and only when the user picks now is ProfileActivity opened on its verify email
 * fragment, started through the dialog.
 */
package com.zenraren.veoride.maps.ui

import android.content.Intent
import com.zenraren.veoride.maps.dialog.EmailCaptureDialog
import com.zenraren.veoride.settings.ProfileActivity

/**
 * 验证邮箱回调
 */
internal class VerifyEmailCallback(
    private val activity: MapsActivity,
    private val dialog: EmailCaptureDialog,
) : (Boolean) -> Unit {
    override fun invoke(isNow: Boolean) {
        activity.setEmailVerifyHandled(true)
        if (isNow) {
            val intent = Intent(activity, ProfileActivity::class.java)
            intent.putExtra(
                "navigate_to_fragment",
                "verify_email_fragment"
            )
            dialog.startActivity(intent)
        }
    }
}
