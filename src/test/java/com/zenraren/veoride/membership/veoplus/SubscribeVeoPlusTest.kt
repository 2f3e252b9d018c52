/*
 * Drives VeoPlus enrollment through the app's screens under Robolectric, with a Rider that talks
 * to the server and a MapDrawer that opens the map and finds the activities and dialogs it shows.
 * Each test builds a new Rider and drawer in setUp and closes them in tearDown. The first test
 * buys from the drawer's entry, fails for lack of balance, funds the balance through the API and
 * buys again. The second test buys from the offer shown for a vehicle on the map. Both tests read
 * the current subscription back from the server to confirm the plan.
 */
package com.zenraren.veoride.membership.veoplus

import android.location.Location
import android.view.View
import android.widget.TextView
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.message.EventWithBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** VeoPlus from the map's drawer: the enrollment's purchase is paid from the balance on the server. */
@RunWith(RobolectricTestRunner::class)
class SubscribeVeoPlusTest {
    private lateinit var rider: Rider
    private lateinit var drawer: MapDrawer

    /**
     * The drawer is built from the rider, so the rider comes first.
     */
    @Before
    fun setUp() {
        rider = Rider()
        drawer = MapDrawer(rider)
    }

    /**
     * Runs in the reverse order of setUp, so the drawer closes while the rider it uses is still
     * running.
     */
    @After
    fun tearDown() {
        drawer.close()
        rider.stop()
    }

    /**
     * Two taps: the start button opens the purchase dialog on this activity, and that dialog's
     * confirm button sends the purchase.
     */
    private fun EnrollmentActivity.buy() {
        Finger.tap(findViewById<View>(R.id.btn_start_membership))
        Finger.tap(drawer.shown<PurchaseMembershipDialog>(this).requireView().findViewById<View>(R.id.btn_confirm))
    }

    @Test
    fun tooLittleBalanceShowsThePaymentFailureAndEnoughMakesThePlanCurrent() {
        drawer.openDrawer()
        Finger.tap(drawer.maps.binding.clVeoplus)
        val enrollment = drawer.started(EnrollmentActivity::class.java)
        // Waits for the plan's price to load into the summary before anything is bought.
        rider.until { enrollment.findViewById<TextView>(R.id.tv_summary).text.contains("$9.99/mo") }
        // The renewal terms name the rider's market
        rider.until { enrollment.findViewById<TextView>(R.id.tv_terms).text.contains("Riverside") }
        assertTrue(enrollment.findViewById<TextView>(R.id.tv_terms).text.contains("Riverside"))
        // With no deposit yet, this purchase ends in the failure dialog, which is dismissed before
        // the next attempt.
        enrollment.buy()
        drawer.shown<PaymentFailureDialog>(enrollment).dismiss()

        // Funds the balance through the server API rather than the wallet's screens, so the second
        // purchase can be paid.
        rider.call("POST", "/api/customers/deposits/70", """{"source":"tok_visa"}""")
        enrollment.buy()
        Finger.tap(drawer.shown<VeoPlusCompleteDialog>(enrollment).requireView().findViewById<View>(R.id.btn_done))
        // Done on the completion dialog closes the enrollment screen.
        assertTrue(enrollment.isFinishing)
        val current = rider.call("GET", "/api/customers/memberships/subscriptions/current").asJsonObject
        assertEquals("plus-monthly", current["plan"].asJsonObject["id"].asString)
        // Checks the balance the server leaves after taking the plan's price.
        assertEquals(0.01, rider.profile()["deposit"].asDouble, 1e-9)

        // Back on the map, the drawer's VeoPlus entry opens the rider's plan
        drawer.backToMap()
        // Waits for the map's view model to hold the new membership, so that the same drawer entry
        // now opens plan management instead of enrollment.
        rider.until { drawer.maps.membershipViewModel.currentMembership.value?.data != null }
        drawer.openDrawer()
        Finger.tap(drawer.maps.binding.clVeoplus)
        drawer.started(ManageSubscriptionActivity::class.java)
    }

    @Test
    fun theOfferOnAVehicleBuysThePlan() {
        // The balance is funded first, so this purchase needs no failure round.
        rider.call("POST", "/api/customers/deposits/70", """{"source":"tok_visa"}""")
        val maps = drawer.maps
        drawer.closePrompts()
        // A map_move_end event carrying a location makes the map load the vehicles around it.
        EventBus.getDefault().post(EventWithBody("map_move_end", Location("t").apply { latitude = 40.0012; longitude = -83.0148 }))
        // Both the vehicles and the available plans must be loaded before a vehicle is clicked.
        rider.until { maps.vehicleItems.isNotEmpty() && maps.membershipViewModel.availableMemberships.value != null }
        maps.onBikeClick(maps.vehicleItems.first())
        val offer = drawer.shown<VeoPlusVehicleInfoDialog>(maps).requireView()
        // The description fills in later; the wait keeps the exact-text assertion from reading an
        // empty view.
        rider.until { offer.findViewById<TextView>(R.id.tv_veoplus_description).text.isNotEmpty() }
        assertEquals("Get VeoPlus for only $9.99", offer.findViewById<TextView>(R.id.tv_veoplus_description).text.toString())
        Finger.tap(offer.findViewById<View>(R.id.btn_unlock_savings))
        Finger.tap(drawer.shown<PurchaseMembershipDialog>(maps).requireView().findViewById<View>(R.id.btn_confirm))
        drawer.shown<VeoPlusCompleteDialog>(maps)
        val current = rider.call("GET", "/api/customers/memberships/subscriptions/current").asJsonObject
        assertEquals("plus-monthly", current["plan"].asJsonObject["id"].asString)
    }
}
