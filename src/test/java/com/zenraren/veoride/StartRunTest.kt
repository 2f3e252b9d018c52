package com.zenraren.veoride

import androidx.fragment.app.FragmentActivity
import com.zenraren.veoride.login.registration.PromoSuccessDialog
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.utils.getLong2
import com.eltemex.d2clibrary.entity.LockStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.server.VeoServer
import com.microblink.blinkid.licence.InvalidLicenceKeyException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** README's start, run as a user would: from the launcher through sign-up, the launcher again, the map's jobs and rides. */
@RunWith(RobolectricTestRunner::class)
class StartRunTest {
    private val stdout = System.out
    private val start = AppStart()

    @After
    fun tearDown() {
        start.close()
        System.setOut(stdout)
        VeoServer.stop()
        System.clearProperty("veoride.api.url")
    }

    /** The SMS the server sent, as the rider reads it on the phone once it comes. */
    private fun sms(log: ByteArrayOutputStream): String {
        repeat(200) {
            Regex("SMS code for 6145550177: (\\d+)").find(log.toString())?.let { return it.groupValues[1] }
            Thread.sleep(50)
        }
        error("no SMS came")
    }

    /** README's start: its lines, the SMS code read from the server's log when its line comes. */
    @Test
    fun aNewRiderSignsUpReachesTheMapAndRidesAsTheReadmeGoes() {
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        System.setProperty("veoride.camera.image", "examples/vehicle-1000001.png")
        val readme = File("README.md").readText().substringAfter("## The start").substringBefore("### A firmware update")
        val steps = ArrayDeque(readme.lines().filter { it.startsWith("    ") && !it.contains("mvn ") }.map { it.trim() })
        var map: MapsActivity? = null
        var receipt = false
        val scooter = { Phone.scooters.getValue("E0:00:00:00:00:01") }
        val unlocked = ArrayList<LockStatus>()
        start.run {
            steps.removeFirstOrNull()?.let { line ->
                // The map after sign-up, with the server's vehicles, before the rider goes on
                if (line == "iv_close") map = start.top() as MapsActivity
                // The scooter between the two taps of its lock, the ride's receipt when the rider closes it
                if (line == "cv_lock") unlocked += scooter().lockStatus
                if (line == "close_button") receipt = (start.top() as MapsActivity).supportFragmentManager.findFragmentByTag("ride_receipt")?.isVisible == true
                if ("<the code from the log>" in line) line.replace("<the code from the log>", sms(log)) else line
            }
        }
        System.setOut(stdout)
        System.clearProperty("veoride.camera.image")
        print(log)
        val out = log.toString()
        // The sign-up's promo code, its dialog in words
        assertTrue(out.contains("Add promo success\n[button ok_button] OK"))
        assertTrue(map!!.vehicleItems.any { it.vehicleNumber == 1000001L })
        // The phone that signed in, which help opens with
        assertEquals(6145550177L, getLong2("phone"))
        // My Veo: registered on the server, connected, unlocked and locked again
        assertTrue(out.contains("POST /api/customers/vehicles/register/complete -> 0"))
        assertEquals(listOf(LockStatus.LOCKED, LockStatus.UNLOCKED), unlocked)
        assertEquals(LockStatus.LOCKED, scooter().lockStatus)
        assertTrue(out.contains("[another app] android.intent.action.VIEW https://www.trekko.example/user-agreement/"))
        assertTrue(out.contains("Help and support: tell us what happened"))
        assertTrue(out.contains("[popup]\nWith auto reload on"))
        // The ride after a Deny and an Allow: ended on the server, its photo uploaded, its receipt shown
        assertTrue(out.contains("POST /api/customers/rides/group/end -> 0"))
        assertTrue(Regex("PUT /api/customers/rides/\\d+/photos\\?key=\\S+ -> 0").containsMatchIn(out))
        assertTrue(receipt)
        // The trip's rating: one star asks what went wrong, five what went well, and those open the rate-us prompt
        assertTrue(out.contains("[stars sr_ratingBar] 1 of 5\nNegative reasons"))
        assertTrue(out.contains("[stars sr_ratingBar] 5 of 5\nPositive reasons"))
        assertTrue(out.contains("POST /api/customers/rides/rates -> 0\n== MapsActivity\n[button remind_me_later_button]"))
        // The receipt's rows read without the VeoPlus titles that they hide
        assertTrue(Regex("\\[button expandableList] Ride fare \\$[0-9.]+ Discounts -").containsMatchIn(out))
        // The group ride's guest ended alone
        assertTrue(out.contains("POST /api/customers/rides/guest/end -> 0"))
        // The app closed and opened again from the launcher, signed in
        assertTrue(out.contains("(the app closed)\n== launcher\n[button] VeoRide\n"))
        out.substringAfter("== launcher").let { assertTrue(it.contains("== MapsActivity") && !it.contains("== TestVerificationActivity")) }
    }

    /** Turning the phone while the promo code's dialog shows: one dialog shows after, and its OK goes on from sign-up. */
    @Test
    fun thePromoCodesDialogOutlivesATurnOfThePhone() {
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        var dialogs = emptyList<PromoSuccessDialog>()
        val steps = ArrayDeque<() -> String>(listOf({ "Phone number=6145550177" }, { "Next" }, { "password_view=" + sms(log) },
            { "Next" }, { "Next" }, { "Next" }, { "Done" }, { "checkboxone" }, { "checkboxtwo" }, { "checkboxthree" },
            { "checkboxfour" }, { "Promo code=WELCOME5" }, { "Add promo" }, {
                start.top().recreate()
                ShadowLooper.idleMainLooper()
                dialogs = (start.top() as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PromoSuccessDialog>()
                Finger.tap(dialogs.single().requireView().findViewById(R.id.ok_button))
                ""
            }))
        start.run { steps.removeFirstOrNull()?.invoke() }
        System.setOut(stdout)
        print(log)
        assertEquals(1, dialogs.size)
        assertTrue(start.top().isFinishing)
    }

    /** On the code's page, Contact support opens the phone's dialer with the support number, once, also when the phone turns. */
    @Test
    fun contactSupportOnTheCodesPageOpensTheDialer() {
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        val steps = ArrayDeque<() -> String>(listOf({ "Phone number=6145550177" }, { "Next" }, { "Contact support" },
            { start.top().recreate(); ShadowLooper.idleMainLooper(); "" }))
        start.run { steps.removeFirstOrNull()?.invoke() }
        System.setOut(stdout)
        print(log)
        assertTrue(log.toString().contains("[another app] android.intent.action.DIAL tel:5550100123"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    /**
     * A returning rider, in a market that asks riders' age, signs in: the ID step asks for the camera, the rider
     * allows it, and the ID scan starts, whose licence the scanning SDK refuses.
     */
    @Test
    fun aReturningRiderWhereTheAgeIsAskedSignsInToTheIdScan() {
        val rider = Rider("6145550177") { it.getAsJsonObject("features").getAsJsonObject("ageVerification").addProperty("ageVerificationEnabled", true) }
        RuntimeEnvironment.getApplication().getSharedPreferences("save_name", 0).edit().remove("token").commit()
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        val steps = ArrayDeque<() -> String>(listOf({ "Phone number=6145550177" }, { "Next" }, { "password_view=" + sms(log) }, { "Next" }, { "Allow" }))
        val error = assertThrows(Throwable::class.java) { start.run { steps.removeFirstOrNull()?.invoke() } }
        System.setOut(stdout)
        print(log)
        assertTrue(error.toString(), generateSequence(error) { it.cause }.any {
            it is InvalidLicenceKeyException || it.message.orEmpty().contains(InvalidLicenceKeyException::class.java.name)
        })
        rider.stop()
    }
}
