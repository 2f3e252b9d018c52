package com.zenraren.veoride.membership.veoplus

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.zenraren.veoride.R
import com.zenraren.veoride.membership.MembershipServer
import com.zenraren.veoride.membership.MembershipServer.token
import com.zenraren.veoride.membership.MembershipServer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Confirming the cancel sheet with a reason ends the plan's auto-renew on the server and shows the plan-canceled dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CancelVeoPlusTest {
    private val viewModel by lazy { MembershipViewModel() }

    @Before
    fun setUp() {
        MembershipServer.start()
        MembershipServer.addCard("tok_visa_4242")
        viewModel.buyMembership(token, "plus-monthly")
        waitFor { viewModel.buyResult.value }
    }

    @After
    fun tearDown() = MembershipServer.stop()

    @Test
    fun cancellingWithAReasonEndsAutoRenew() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = CancelMembershipFragment()
        sheet.arguments = bundleOf(
            "cancel_reasons" to arrayListOf("2"),
            "cancel_reason_comment" to "Too dear",
            "membership_end_date" to "June 1",
        )
        sheet.show(activity.supportFragmentManager, "cancel")
        ShadowLooper.idleMainLooper()
        sheet.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        assertNotNull(waitFor { activity.supportFragmentManager.findFragmentByTag("cancel confirmed") })
        viewModel.fetchCurrentMembershipData(token, "")
        assertEquals(false, waitFor { viewModel.currentMembership.value }!!.data!!.autoRenew)
    }
}
