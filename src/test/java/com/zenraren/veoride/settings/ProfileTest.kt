/*
 * Opens ProfileActivity from the map's drawer for a Rider and drives it with Finger taps and
 * typing. It checks both the screen and the rider's profile as the server keeps it: saving an
 * email, switching student mode, and the two routes of account deletion. With a negative balance,
 * deletion leads to the deposit screen; otherwise it leads to a confirmation form. Every action
 * ends in settle(), which mixes real sleeps with main-looper idling, so that work finishing off
 * the main thread has time to post its results and have them run.
 */
package com.zenraren.veoride.settings

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.maps.dialog.VerifyEmailDialog
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.wallet.deposit.DepositFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile and settings, opened from the map's drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private lateinit var rider: Rider
    /**
     * Stays null until open() runs, so tearDown closes a drawer only when a test opened one.
     */
    private var drawer: MapDrawer? = null

    @Before
    fun setUp() {
        rider = Rider()
    }

    @After
    fun tearDown() {
        drawer?.close()
        rider.stop()
    }

    /**
     * Ten rounds of a 50 ms real sleep followed by 2 s of main-looper time: about half a second of
     * wall clock and 20 s of scheduled delays per call, so delayed posts such as timers also fire.
     */
    private fun settle() = repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    /**
     * Records the drawer for tearDown before opening the settings row, then settles so that the
     * first load of the profile is already shown.
     */
    private fun open(): ProfileActivity =
        MapDrawer(rider).also { drawer = it }.open(R.string.drawer_item_settings, ProfileActivity::class.java).also { settle() }

    /**
     * Every tap is followed by settle(), so assertions made after click see whatever replies
     * arrived within that time already applied.
     */
    private fun ProfileActivity.click(id: Int) {
        Finger.tap(findViewById(id))
        settle()
    }

    @Test
    fun anEmailIsSavedAndItsVerificationLinkAnnounced() {
        val profile = open()
        profile.click(R.id.edit)
        Finger.type(profile.findViewById(R.id.emailTextView), "rider@example.com")
        profile.click(R.id.save)

        // Reads the profile back from the server, so the save is checked where it is stored and
        // not only in the form.
        val saved = rider.profile()
        assertEquals("rider@example.com", saved["email"].asString)
        assertEquals(0, saved["emailStatus"].asInt)
        // The dialog is found under its class name as tag; !! fails the test if it was never
        // shown.
        val dialog = profile.supportFragmentManager.findFragmentByTag(VerifyEmailDialog::class.java.name)!!
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_desc).text.contains("rider@example.com"))
        // back on the profile, the unverified email offers to resend the link
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.tv_resend).visibility)
    }

    @Test
    fun studentModeChangesOnTheServer() {
        val profile = open()
        // The switch is tapped twice: the first tap must turn isEducationMode on at the server,
        // the second must turn it off.
        profile.click(R.id.switcher)
        assertTrue(rider.profile()["isEducationMode"].asBoolean)
        profile.click(R.id.switcher)
        assertTrue(!rider.profile()["isEducationMode"].asBoolean)
    }

    @Test
    fun deletingWithANegativeBalanceFirstAsksToSettleIt() {
        // A card is added first so that the ride can be taken; the ride must leave the deposit
        // below zero before the profile opens.
        rider.call("POST", "/api/customers/payments", """{"tokenId":"tok_visa_4242"}""")
        rider.ride(1000001)
        assertTrue(rider.profile()["deposit"].asDouble < 0)
        val profile = open()
        // With a negative deposit, the delete row swaps NegativeBalanceFragment into the
        // container; its wallet button then replaces it with DepositFragment.
        profile.click(R.id.delete_account_content)
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.container) is NegativeBalanceFragment)
        profile.click(R.id.rl_veo_wallet_btn)
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.container) is DepositFragment)
    }

    @Test
    fun aDeletionRequestIsKept() {
        val profile = open()
        profile.click(R.id.delete_account_content)
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.container) is DeleteAccountFragment)
        Finger.type(profile.findViewById(R.id.et_email_text), "rider@example.com")
        // With only the email typed, the delete button stays GONE; it is tapped only after DELETE
        // is typed into the confirmation field.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.rl_delete_account_btn).visibility)
        Finger.type(profile.findViewById(R.id.et_verify_text), "DELETE")
        profile.click(R.id.rl_delete_account_btn)
        // The request is kept as the flag that getBoolean2 reads, and the container goes back to
        // ProfileFragment.
        assertTrue(getBoolean2("accountDeletionRequested"))
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment)
    }
}
