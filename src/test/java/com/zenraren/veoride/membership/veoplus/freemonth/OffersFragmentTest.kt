package com.zenraren.veoride.membership.veoplus.freemonth

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.zenraren.veoride.R
import com.zenraren.veoride.membership.MembershipServer
import com.zenraren.veoride.membership.MembershipServer.field
import com.zenraren.veoride.membership.MembershipServer.store
import com.zenraren.veoride.membership.MembershipServer.token
import com.zenraren.veoride.membership.MembershipServer.waitFor
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

/** The offers tab shows the free-month progress from the ride count that the server reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OffersFragmentTest {

    @Before
    fun setUp() = MembershipServer.start()

    @After
    fun tearDown() = MembershipServer.stop()

    /** Rides that the server's store holds as ended, of [minutes] each, started now. */
    @Suppress("UNCHECKED_CAST")
    private fun endedRides(count: Int, minutes: Int) {
        val rides = field(store(), "rides") as MutableMap<Long, Any>
        val rider = (field(store(), "customers") as Map<*, *>).values.single()!!
        val type = Class.forName("stubs.server.Store\$Ride")
        repeat(count) {
            val id = 1000L + rides.size
            rides[id] = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance().also { ride ->
                mapOf("id" to id, "c" to rider, "state" to 3, "ended" to true, "minutes" to minutes,
                    "start" to Instant.now(), "end" to Instant.now()).forEach { (k, v) ->
                    type.getDeclaredField(k).apply { isAccessible = true }.set(ride, v)
                }
            }
        }
    }

    @Test
    fun progressShowsTheServersRideCount() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[MembershipViewModel::class.java]
        MembershipServer.addCard("tok_visa_4242")
        viewModel.buyMembership(token, "plus-monthly")
        waitFor { viewModel.buyResult.value }
        Thread.sleep(5)
        endedRides(3, 6)
        endedRides(1, 2)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, OffersFragment()).commitNow()
        viewModel.fetchCurrentMembershipAndRewardStatus(token)
        val rideCount = activity.findViewById<TextView>(R.id.tv_rides)
        waitFor { rideCount.text.takeIf { it.isNotEmpty() } }
        assertEquals(activity.getString(R.string.str_free_month_rides, 3, 10), rideCount.text.toString())
    }
}
