/*
 * Checks cancelling from the rider's side. setUp funds the rider and buys the monthly plan
 * directly on the server, then builds the map drawer, so the app starts with an active
 * subscription. The test walks the chain of dialogs, each looked up on the plan screen through
 * drawer.shown, and finally reads the subscription back from the server. tearDown closes the
 * drawer before stopping the rider.
 */
package com.zenraren.veoride.membership.veoplus

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A subscriber's plan from the map's drawer: cancelling with a reason ends its auto-renew on the server. */
@RunWith(RobolectricTestRunner::class)
class CancelVeoPlusTest {
    private lateinit var rider: Rider
    private lateinit var drawer: MapDrawer

    @Before
    fun setUp() {
        rider = Rider()
        rider.call("POST", "/api/customers/deposits/70", """{"source":"tok_visa"}""")
        // Buying over the API before the drawer exists means the map's first load already sees a
        // subscription.
        rider.call("POST", "/api/customers/memberships/subscriptions/plus-monthly/buy")
        drawer = MapDrawer(rider)
    }

    @After
    fun tearDown() {
        drawer.close()
        rider.stop()
    }

    @Test
    fun cancellingWithAReasonEndsAutoRenew() {
        // The drawer's VeoPlus entry is tapped only after the current membership has loaded; with
        // a subscription, that entry leads to ManageSubscriptionActivity rather than to
        // enrollment.
        rider.until { drawer.maps.membershipViewModel.currentMembership.value?.data != null }
        drawer.openDrawer()
        Finger.tap(drawer.maps.binding.clVeoplus)
        val plan = drawer.started(ManageSubscriptionActivity::class.java)
        // A non-empty price shows the plan's details have arrived before Manage is tapped.
        rider.until { plan.findViewById<TextView>(R.id.tv_price).text.isNotEmpty() }
        Finger.tap(plan.findViewById<View>(R.id.btn_manage))
        Finger.tap(drawer.shown<ManageMembershipDialog>(plan).requireView().findViewById<View>(R.id.tv_cancel_membership))
        val reasons = drawer.shown<CancelReasonsDialog>(plan).requireView()
        // The reason is found by its checkbox label among the children of fl_reasons. first throws
        // if no child has that text, and the cast assumes every child is a CheckBox.
        Finger.tap(reasons.findViewById<android.view.ViewGroup>(R.id.fl_reasons).children
            .first { (it as CheckBox).text == "I don't ride often" })
        Finger.type(reasons.findViewById<EditText>(R.id.et_comment_section), "Too dear")
        Finger.tap(reasons.findViewById<View>(R.id.btn_continue))
        Finger.tap(drawer.shown<CancelMembershipFragment>(plan).requireView().findViewById<View>(R.id.btn_confirm))
        drawer.shown<PlanCanceledDialog>(plan)
        val current = rider.call("GET", "/api/customers/memberships/subscriptions/current").asJsonObject
        assertEquals(false, current["autoRenew"].asBoolean)
    }
}
