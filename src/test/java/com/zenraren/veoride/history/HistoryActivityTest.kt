/*
 * Seeds one rider's history through direct server calls and then drives the history activity
 * opened from the map's drawer. The rider has a card, one ride and thirty deposits, so the server
 * pages the list and the ride, as the oldest entry, arrives only with the second page. The test
 * scrolls to load that page, taps the ride, and checks the trip fragment's map, distance, cost and
 * path against what the server reports. idle and settle let replies from other threads land on the
 * main looper between steps.
 */
package com.zenraren.veoride.history

import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.Rider
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.R
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.history.ui.HistoryActivity
import com.zenraren.veoride.history.ui.TripHistoryFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    private lateinit var rider: Rider

    @Before
    fun setUp() {
        rider = Rider()
    }

    @After
    fun tearDown() = rider.stop()

    /**
     * Runs queued main-looper work, moving the looper clock up to two seconds ahead so delayed
     * posts fire too.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun settle() {
        // Ten rounds of a 50 ms real sleep and an idle, about half a second in all, give network
        // replies on other threads time to post back and then be handled; a single idle could run
        // before a reply has arrived.
        repeat(10) { Thread.sleep(50); idle() }
    }

    @Test
    fun listsTheServersRidesPageByPageAndATripShowsItsPath() {
        rider.call("POST", "/api/customers/payments", """{"tokenId":"tok_visa_4242"}""")
        // The card just added is read back by its id, so each deposit below can name it as its
        // source.
        val card = rider.call("GET", "/api/customers/payments").asJsonArray[0].asJsonObject["id"].asString
        rider.ride(1000001, 40.0112 to -83.0148, 40.0212 to -83.0100)
        repeat(30) { rider.call("POST", "/api/customers/deposits/70", """{"source":"$card"}""") }

        val drawer = MapDrawer(rider)
        val activity = drawer.open(R.string.drawer_item_history, HistoryActivity::class.java)
        settle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // 30 deposits on the first page; the ride, the oldest entry, comes with the second
        assertTrue(list.adapter!!.itemCount >= 30)
        // Scrolling far past the end brings the list to its last item, which asks for the next
        // page.
        list.scrollBy(0, 100000)
        settle()
        // 30 deposits plus the one ride make 31; an exact count also shows the second page was not
        // added twice.
        assertEquals(31, list.adapter!!.itemCount)

        // Position 30 is the last row, the ride; scrolling there first lays out its view holder so
        // findViewHolderForAdapterPosition can return it.
        list.layoutManager!!.scrollToPosition(30)
        settle()
        Finger.tap(list.findViewHolderForAdapterPosition(30)!!.itemView)
        settle()
        val trip = activity.supportFragmentManager.fragments.filterIsInstance<TripHistoryFragment>().single()
        val route = trip.view!!
        assertEquals(View.VISIBLE, route.findViewById<View>(R.id.mapView).visibility)
        assertEquals(View.GONE, route.findViewById<View>(R.id.empty).visibility)
        assertTrue(route.findViewById<android.widget.TextView>(R.id.distance).text.endsWith("mi"))
        // the price shown is what the ride cost the rider: its debit, the oldest entry of the history
        val debit = rider.call("GET", "/api/customers/riding-history?page=1").asJsonObject["content"].asJsonArray[0].asJsonObject
        assertEquals("RIDE", debit["type"].asString)
        assertEquals(DateFormatHelper.formatPrice(debit["total"].asDouble, activity), route.findViewById<android.widget.TextView>(R.id.cost).text.toString())
        // the trip's own path: the vehicle's place and the two points ridden
        val path = ViewModelProvider(activity)[HistoryViewModel::class.java].locations.value!!.data!!
        assertEquals(listOf(40.0012, 40.0112, 40.0212), path.map { it.lat })
        drawer.close()
    }
}
