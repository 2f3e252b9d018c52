/*
 * Checks that the free-month progress on the plan's offers tab matches the rides the server
 * recorded. setUp edits the market JSON before the Rider starts so that rides count toward the
 * reward. The test then funds the rider, buys the plan and makes three rides over the API before
 * building the drawer, so the map loads with all of it already in place.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.membership.veoplus.ManageSubscriptionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The offers tab of a subscriber's plan, from the map's drawer, counts the rides that the server counts toward a free month. */
@RunWith(RobolectricTestRunner::class)
class OffersFragmentTest {
    private lateinit var rider: Rider

    @Before
    fun setUp() {
        // A plan whose free month counts rides of a minute or more
        rider = Rider {
            // The path assumes a first subscription with a first reward that has a rewardCriteria
            // object. If any piece is absent, this throws while the Rider is built.
            it.getAsJsonArray("subscriptions")[0].asJsonObject.getAsJsonArray("subscriptionRewards")[0].asJsonObject
                .getAsJsonObject("rewardCriteria").addProperty("eligibleRideMinutes", 1)
        }
    }

    @After
    fun tearDown() = rider.stop()

    @Test
    fun progressShowsTheServersRideCount() {
        rider.call("POST", "/api/customers/deposits/72", """{"source":"tok_visa"}""")
        rider.call("POST", "/api/customers/memberships/subscriptions/plus-monthly/buy")
        Thread.sleep(5)
        repeat(3) { rider.ride(1000001) }
        val drawer = MapDrawer(rider)
        rider.until { drawer.maps.membershipViewModel.currentMembership.value?.data != null }
        drawer.openDrawer()
        Finger.tap(drawer.maps.binding.clVeoplus)
        val plan = drawer.started(ManageSubscriptionActivity::class.java)
        // Tab index 1 is the second tab. getTabAt returns null when the layout has fewer tabs, and
        // !! turns that into a failure.
        Finger.tap(plan.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.view)
        val rides = plan.findViewById<TextView>(R.id.tv_rides)
        // The expected text is built from the app's own format string with 3, the number of rides
        // made above, so the check does not depend on the wording.
        val expected = plan.getString(R.string.str_free_month_rides, 3, 10)
        rider.until { rides.text.toString() == expected }
        assertEquals(expected, rides.text.toString())
        drawer.close()
    }
}
