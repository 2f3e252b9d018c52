package com.zenraren.veoride.settings

import com.zenraren.veoride.Rider
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.dialog.VerifyEmailDialog
import com.zenraren.veoride.utils.getBoolean2
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileTest {

    /** The profile's host until ProfileActivity (which also opens the wallet's DepositFragment) is in the build. */
    class Host : AppCompatActivity(), NegativeBalanceFragment.NegativeBalanceListener {
        var depositRequested = false
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.container })
            supportFragmentManager.beginTransaction().replace(R.id.container, ProfileFragment()).commit()
        }
        override fun onDepositRequested() {
            depositRequested = true
        }
    }

    private lateinit var rider: Rider

    @Before
    fun setUp() {
        rider = Rider()
    }

    @After
    fun tearDown() = rider.stop()

    private fun settle() = repeat(10) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) }

    private fun open(): Host = Robolectric.buildActivity(Host::class.java).setup().get().also { settle() }

    private fun Host.click(id: Int) {
        findViewById<View>(id).performClick()
        settle()
    }

    @Test
    fun anEmailIsSavedAndItsVerificationLinkAnnounced() {
        val host = open()
        host.click(R.id.edit)
        host.findViewById<EditText>(R.id.emailTextView).setText("rider@example.com")
        host.click(R.id.save)

        val profile = rider.profile()
        assertEquals("rider@example.com", profile["email"].asString)
        assertEquals(0, profile["emailStatus"].asInt)
        val dialog = host.supportFragmentManager.findFragmentByTag(VerifyEmailDialog::class.java.name)!!
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_desc).text.contains("rider@example.com"))
        // back on the profile, the unverified email offers to resend the link
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.tv_resend).visibility)
    }

    @Test
    fun aBadEmailIsNotSent() {
        val host = open()
        host.click(R.id.edit)
        host.findViewById<EditText>(R.id.emailTextView).setText("rider@")
        host.click(R.id.save)
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.error_notice).visibility)
        assertTrue(rider.profile()["email"] == null)
    }

    @Test
    fun studentModeChangesOnTheServer() {
        val host = open()
        host.click(R.id.switcher)
        assertTrue(rider.profile()["isEducationMode"].asBoolean)
        host.click(R.id.switcher)
        assertTrue(!rider.profile()["isEducationMode"].asBoolean)
    }

    @Test
    fun deletingWithANegativeBalanceFirstAsksToSettleIt() {
        rider.call("POST", "/api/customers/payments", """{"tokenId":"tok_visa_4242"}""")
        rider.ride(1000001)
        assertTrue(rider.profile()["deposit"].asDouble < 0)
        val host = open()
        host.click(R.id.delete_account_content)
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.container) is NegativeBalanceFragment)
        host.click(R.id.rl_veo_wallet_btn)
        assertTrue(host.depositRequested)
    }

    @Test
    fun aDeletionRequestIsKept() {
        val host = open()
        host.click(R.id.delete_account_content)
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.container) is DeleteAccountFragment)
        host.findViewById<EditText>(R.id.et_email_text).setText("rider@example.com")
        assertEquals(View.GONE, host.findViewById<View>(R.id.rl_delete_account_btn).visibility)
        host.findViewById<EditText>(R.id.et_verify_text).setText("DELETE")
        host.click(R.id.rl_delete_account_btn)
        assertTrue(getBoolean2("accountDeletionRequested"))
        assertTrue(host.supportFragmentManager.findFragmentById(R.id.container) is ProfileFragment)
    }
}
