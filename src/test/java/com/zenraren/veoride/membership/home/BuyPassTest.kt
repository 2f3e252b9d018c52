/*
 * Drives the pass flow through the real screens. setUp funds the rider over the API. The test
 * opens MembershipActivity from the map drawer, taps through the pass list and the purchase
 * button, then asks the server which membership is current. The Rider is built per test and
 * stopped in tearDown, after the test has closed the drawer itself.
 */
package com.zenraren.veoride.membership.home

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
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

/**
 * In a market with memberships and no local pass, the drawer's passes row opens the pass list; a pass
 * bought there (details, purchase, paid from the balance) is the rider's current one on the server.
 */
@RunWith(RobolectricTestRunner::class)
class BuyPassTest {
    private lateinit var rider: Rider

    @Before
    fun setUp() {
        // Adding an empty JsonArray under "options" replaces any member of that name in the
        // JsonObject the lambda receives.
        rider = Rider { it.add("options", JsonArray()) }
        rider.call("POST", "/api/customers/deposits/72", """{"source":"tok_visa"}""")
    }

    @After
    fun tearDown() {
        rider.stop()
    }

    @Test
    fun aPassBoughtFromTheDrawersListIsTheCurrentOne() {
        val drawer = MapDrawer(rider)
        val passes = drawer.open(R.string.str_passes, MembershipActivity::class.java)
        val list = passes.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
            .findViewById<RecyclerView>(R.id.available_membership_recyclerview)
        // Three entries must be bound before a row can be looked up. The tap goes to position 1,
        // the second entry, and the final assertion expects that pass to be titled "Monthly".
        rider.until { list.adapter?.itemCount == 3 }
        Finger.settle()
        Finger.tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.sign_up_membership_button))
        var buy: Button? = null
        // The button counts only once it exists and is enabled. The closure keeps it in buy so the
        // tap below can use it.
        rider.until { buy = passes.findViewById<Button>(R.id.purchase_button)?.takeIf { it.isEnabled }; buy != null }
        Finger.tap(buy!!)
        rider.until { passes.isFinishing }
        assertEquals(true, passes.isFinishing)
        assertEquals("Monthly", rider.call("GET", "/api/customers/memberships/current").asJsonObject["title"].asString)
        drawer.close()
    }
}
