/*
 * Tests the maps activity's use of server data: vehicles, zones and hubs after a camera move, the
 * vehicle card and its ring, the location sent to the server, and the location button. setUp swaps
 * System.out for an in-memory buffer and tearDown restores it, because the server prints each
 * request and each ring there and some tests wait on that text. A camera move is played by posting
 * a "map_move_end" event with the target Location on the default EventBus. The drawer opened is
 * kept in map, so tearDown can close it before the rider stops.
 */
package com.zenraren.veoride.maps.ui

import android.content.Context
import android.location.Location
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.membership.veoplus.VeoPlusVehicleInfoDialog
import com.zenraren.veoride.message.EventWithBody
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class MapsActivityTest {
    private lateinit var rider: Rider
    /**
     * JUnit makes a new instance per test, so each test starts with an empty buffer.
     */
    private val out = ByteArrayOutputStream()
    private val stdout = System.out
    private var map: MapDrawer? = null

    @Before
    fun setUp() {
        rider = Rider()
        // Autoflush is on, so each print reaches the buffer at once and the waits below can see
        // it.
        System.setOut(PrintStream(out, true))
    }

    @After
    fun tearDown() {
        // Closed, so that its refresh timer stops with the test
        map?.close()
        rider.stop()
        System.setOut(stdout)
    }

    private fun until(done: () -> Boolean) = rider.until(done)

    private fun openMap() = MapDrawer(rider).also { map = it }.maps

    /** The phone's GPS has the rider near the seed's vehicles. */
    private fun locate() {
        // The location service's shadow enables the gps provider and sets its last location, near
        // the vehicles the tests use.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        shadowOf(manager).setProviderEnabled("gps", true)
        shadowOf(manager).simulateLocation(Location("gps").apply { latitude = 40.002; longitude = -83.0135 })
    }

    @Test
    fun vehiclesNearAMoveComeFromTheServerAsClusterItems() {
        val activity = openMap()
        val target = Location("t").apply { latitude = 40.0012; longitude = -83.0148 }
        // The activity loads what is near the target when it gets this event, the same as after a
        // real camera move.
        EventBus.getDefault().post(EventWithBody("map_move_end", target))
        until { activity.vehicleItems.isNotEmpty() }
        assertTrue(activity.vehicleItems.any { it.vehicleNumber == 1000001L && it.power == 88 })
        // Zones and hubs can arrive after the vehicles, so this waits a second time.
        until { activity.fenceItems.isNotEmpty() && activity.hubItems.isNotEmpty() }
        assertEquals(0.5, activity.hubItems.first().parkingBonus, 0.0)
    }

    @Test
    fun aVehicleTapShowsItsCardAndItsBellRings() {
        val activity = openMap()
        map!!.closePrompts()
        EventBus.getDefault().post(EventWithBody("map_move_end", Location("t").apply { latitude = 40.0012; longitude = -83.0148 }))
        until { activity.vehicleItems.isNotEmpty() }
        // The membership plans must be loaded before the tap, since whether the plan offer comes
        // before the card depends on them.
        until { activity.membershipViewModel.availableMemberships.value != null }
        activity.onBikeClick(activity.vehicleItems.first { it.vehicleNumber == 1000001L })
        // A rider without VeoPlus is offered the plan on the vehicle first; declining it shows the card
        var offer: VeoPlusVehicleInfoDialog? = null
        // Same trick as the email prompt: the lambda stores the dialog found and reports whether
        // its view exists.
        until { offer = activity.supportFragmentManager.findFragmentByTag("veoplus_vehicle_info") as VeoPlusVehicleInfoDialog?; offer?.view != null }
        Finger.tap(offer!!.requireView().findViewById(R.id.btn_no_thanks))
        val card = activity.binding.content.include.bottomSheet.layoutVehicleCard
        until { card.vehicleNumberText.text.toString() == "1000001" }
        assertEquals("1000001", card.vehicleNumberText.text.toString())
        // The card comes up collapsed; the rider opens it and rings
        Finger.tap(card.root)
        Finger.tap(card.ringButton)
        // The ring reaches the server, which prints this line; the wait polls the captured output.
        until { out.toString().contains("vehicle 1000001 rings its bell") }
        assertTrue(out.toString().contains("vehicle 1000001 rings its bell"))
    }

    @Test
    fun theMapKeepsTheRidersAreaAtTheRidersLocation() {
        locate()
        openMap()
        // The server takes the location it is sent (a PATCH without one is refused)
        until { out.toString().contains("PATCH /api/customers -> 0") }
        assertTrue(out.toString().contains("PATCH /api/customers -> 0"))
    }

    @Test
    fun theLocationButtonCentresOnTheLastLocation() {
        val activity = openMap()
        map!!.closePrompts()
        // The location is set after the prompts are closed, so the button has a last location to
        // centre on when tapped.
        locate()
        Finger.tap(activity.findViewById(R.id.myLocationButton))
        // The move to that location loads vehicles; once they are in, the camera has moved as
        // well.
        until { activity.vehicleItems.isNotEmpty() }
        // The camera's latitude must match the simulated 40.002 to within 1e-9.
        assertEquals(40.002, activity.cameraLocation!!.latitude, 1e-9)
    }
}
