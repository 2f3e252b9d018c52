/*
 * Checks that setLicenseFile of both the card SDK and the ID SDK refuses the licence file it is
 * given, under Robolectric's application context.
 */
package com.microblink

import com.microblink.blinkcard.licence.InvalidLicenceKeyException
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenceRefusedTest {

    @Test
    fun everyLicenceIsRefused() {
        val context = RuntimeEnvironment.getApplication()
        assertThrows(InvalidLicenceKeyException::class.java) {
            com.microblink.blinkcard.MicroblinkSDK.setLicenseFile("MB_com.zenraren.veoride_BlinkCard_Android_undefined.mblic", context)
        }
        // Each SDK throws its own InvalidLicenceKeyException from its own package, so each
        // assertion names the class of the SDK it calls.
        assertThrows(com.microblink.blinkid.licence.InvalidLicenceKeyException::class.java) {
            com.microblink.blinkid.MicroblinkSDK.setLicenseFile("microblink_license.key", context)
        }
    }
}
