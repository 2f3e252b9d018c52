/*
 * Runs group rides against the local server from a real MapsActivity. setUp signs a rider up,
 * grants camera, media and Bluetooth permissions, sets the group ride preference and adds a
 * payment method. Screens opened through open and the map from MapDrawer are recorded so that
 * tearDown closes them in reverse, clears sticky bus events and stops the server. Scan results
 * arrive by posting the sticky event the scanner would post, and a group ride starts by the
 * start_group_ride bus event. Tests then wait with until and compare the server's active rides
 * with the fragments shown.
 */
package com.zenraren.veoride.groupride

import android.Manifest
import android.app.Activity
import com.zenraren.veoride.maps.ui.RideReceiptFragment
import com.zenraren.veoride.upload.UploadPictureActivity
import java.io.File
import android.os.Looper
import android.view.View
import android.widget.ImageView
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.PhoneCamera
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.maps.dialog.EndRideDialog
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.scan.NewCaptureActivity
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.putBoolean2
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Group rides from the map against the server stand-in: the menu's seats and estimate, the running ride's panel and its manage sheet. */
@RunWith(RobolectricTestRunner::class)
class GroupRideTest {
    private lateinit var rider: Rider

    @Before
    fun setUp() {
        rider = Rider("6145550111")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        putBoolean2("sp_is_gr_enabled", true)
        // The rider gets a payment method before any ride starts.
        rider.call("POST", "/api/customers/payments", """{"tokenId":"tok_visa"}""")
    }

    /** The screens a test opened, closed after it so that the map's timer and bus subscriptions end with it. */
    private val screens = ArrayList<ActivityController<*>>()

    /**
     * The controller is recorded before setup, so tearDown closes it even when setup throws.
     */
    private fun <T : Activity> open(controller: ActivityController<T>): T = controller.also { screens += it }.setup().get()

    /** The map that a test opened through its drawer's helper, closed with the screens. */
    private var drawer: MapDrawer? = null

    @After
    fun tearDown() {
        // Reversed so that later screens close before the ones that opened them.
        screens.asReversed().forEach { it.close() }
        drawer?.close()
        // Cleared so the next test's camera starts without an image.
        System.clearProperty("veoride.camera.image")
        // Otherwise a leftover scan result would reach the next test's subscribers.
        EventBus.getDefault().removeAllStickyEvents()
        rider.stop()
    }

    private fun get(path: String) = rider.call("GET", "/api/customers/$path")

    private fun until(done: () -> Boolean) = rider.until(done)

    /**
     * The server's vehicle record is read into the app's own VehicleData, the form in which the
     * scanner's event hands it over.
     */
    private fun vehicle(number: Long): VehicleData = com.google.gson.Gson().fromJson(get("vehicles/number/$number"), VehicleData::class.java)

    /** The seat's scan button opens the scanner; what the scanner found comes back as its sticky event. */
    private fun scanSeat(menu: GroupRideMenuActivity, seat: Int, number: Long) {
        val list = menu.findViewById<RecyclerView>(R.id.vehiclerecyclerview)
        // The row must be laid out for its view holder to exist; otherwise the !! throws.
        Finger.tap(list.findViewHolderForAdapterPosition(seat)!!.itemView.findViewById(R.id.user_scan_rel))
        assertEquals(NewCaptureActivity::class.java.name, shadowOf(menu).nextStartedActivity.component!!.className)
        // Sticky, so the menu receives it whenever it subscribes; idling the looper delivers it.
        EventBus.getDefault().postSticky(EventWithBody<Any>("get_group_vehicle_info_after_scan_success", vehicle(number)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun activeRides() = get("rides/active").asJsonArray

    /** The map, its prompts answered, where the rider starts a group ride of two. */
    private fun startGroupOfTwo(): MapsActivity {
        val maps = MapDrawer(rider).also { drawer = it; it.closePrompts() }.maps
        // Two vehicle numbers followed by two zeros; the map starts the ride without the menu.
        EventBus.getDefault().post(EventWithBody<Any>("start_group_ride", longArrayOf(1000001, 1000002, 0, 0)))
        until { maps.supportFragmentManager.findFragmentByTag("on_group_riding") != null }
        return maps
    }

    @Test
    fun twoScannedVehiclesGiveTheServersEstimateAndStartOneGroupRideOfTwo() {
        val map = MapDrawer(rider).also { drawer = it }
        val maps = map.maps
        // The dashboard's group ride button.
        map.closePrompts()
        Finger.tap(maps.findViewById(R.id.group_ride_button))
        var intent = shadowOf(maps).nextStartedActivity
        // nextStartedActivity hands each intent out once, so the first non-null one is kept while
        // waiting.
        until { intent = intent ?: shadowOf(maps).nextStartedActivity; intent != null }
        assertEquals(GroupRideMenuActivity::class.java.name, intent!!.component!!.className)
        // The menu links its terms and estimate words without an error (the menu prints the one it catches)
        val errors = ByteArrayOutputStream()
        val err = System.err
        // stderr is redirected only while the menu opens; finally restores it even if opening
        // fails.
        System.setErr(PrintStream(errors, true))
        val menu = try { open(Robolectric.buildActivity(GroupRideMenuActivity::class.java, intent)) } finally { System.setErr(err) }
        // When a setSpan error was printed, the captured text becomes the failure message.
        assertFalse(errors.toString(), errors.toString().contains("setSpan"))
        scanSeat(menu, 0, 1000001)
        scanSeat(menu, 1, 1000002)
        // Same owner, so this is the menu's own view model instance.
        val model = ViewModelProvider(menu)[MapViewModel::class.java]
        // For example, the server's estimate for 20 minutes on both vehicles is the cost the menu
        // must hold exactly, with a delta of 0.
        val expected = get("rides/estimation?minutes=20&vehicleNumbers=1000001,1000002").asJsonObject["cost"].asDouble
        // The LiveData holds a GenericResponse whose data is a RideEstimateCost; the chain yields
        // null until the estimate arrives.
        until { ((model.rideCostEstimationLiveData.value as GenericResponse<*>?)?.data as RideEstimateCost?)?.cost == expected }
        assertEquals(expected, ((model.rideCostEstimationLiveData.value as GenericResponse<*>).data as RideEstimateCost).cost, 0.0)
        assertTrue(menu.findViewById<View>(R.id.start_ride).isEnabled)

        Finger.tap(menu.findViewById(R.id.start_ride))
        // Starting finishes the menu at once; the ride panel appears after the server has
        // answered.
        assertTrue(menu.isFinishing)
        until { maps.supportFragmentManager.findFragmentByTag("on_group_riding") != null }
        val rides = activeRides()
        assertEquals(2, rides.size())
        // One ride per vehicle, exactly one of them the host's.
        assertEquals(setOf(1000001L, 1000002L), rides.map { it.asJsonObject["vehicleContext"].asJsonObject["vehicleNumber"].asLong }.toSet())
        assertEquals(1, rides.count { it.asJsonObject["isHost"].asBoolean })
        val panel = maps.supportFragmentManager.findFragmentByTag("on_group_riding")!!.requireView()
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.guestvehicleone).visibility)
    }

    @Test
    fun endingOneRiderLeavesTheOtherRunning() {
        val maps = startGroupOfTwo()
        val panel = maps.supportFragmentManager.findFragmentByTag("on_group_riding")!!.requireView()
        Finger.tap(panel.findViewById(R.id.manageRideButton))
        // The sheet's list gets its adapter only after its vehicles have loaded.
        until { maps.supportFragmentManager.findFragmentByTag("manage_group_ride")?.view?.findViewById<RecyclerView>(R.id.vehiclerecyclerview)?.adapter != null }
        val manage = maps.supportFragmentManager.findFragmentByTag("manage_group_ride") as ManageGroupRideFragment
        // Row 1 is the guest's vehicle; its ride id is kept so the remaining ride can be told
        // apart.
        assertEquals(1000002L, manage.vehicles[1].vehicleNumber)
        val guestRide = manage.vehicles[1].rideID
        val list = manage.requireView().findViewById<RecyclerView>(R.id.vehiclerecyclerview)
        Finger.tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.end_ride))
        until { activeRides().size() == 1 }
        val left = activeRides()[0].asJsonObject
        assertTrue(left["isHost"].asBoolean)
        assertTrue(left["id"].asLong != guestRide)
        // The panel hides the guest row once the map learns that the guest ride ended.
        until { panel.findViewById<View>(R.id.guestvehicleone).visibility == View.GONE }
        assertEquals(View.GONE, panel.findViewById<View>(R.id.guestvehicleone).visibility)
    }

    @Test
    fun endingAllEndsTheWholeGroupAndShowsItsReceipt() {
        val maps = startGroupOfTwo()
        val panel = maps.supportFragmentManager.findFragmentByTag("on_group_riding")!!.requireView()
        Finger.tap(panel.findViewById(R.id.endRideButton))
        until { maps.supportFragmentManager.findFragmentByTag("end ride") != null }
        // Confirming in the end dialog starts the parking photo screen.
        Finger.tap((maps.supportFragmentManager.findFragmentByTag("end ride") as EndRideDialog).requireView().findViewById(R.id.yes_button))
        // The parking photo: the camera films a parked vehicle's code (README's example image) and the rider takes
        // it and uses it.
        val intent = shadowOf(maps).nextStartedActivity
        assertEquals(UploadPictureActivity::class.java.name, intent.component!!.className)
        // Set before the screen opens so the camera has the image to film.
        System.setProperty("veoride.camera.image", "examples/vehicle-1000001.png")
        val upload = open(Robolectric.buildActivity(UploadPictureActivity::class.java, intent))
        until { PhoneCamera.filming }
        Finger.tap(upload.findViewById(R.id.cl_take_pic_button))
        val photo = File(upload.cacheDir, "photo.jpg")
        // Waits until both the preview image and a nonempty photo.jpg in the cache exist.
        until { upload.findViewById<ImageView>(R.id.imageView).drawable != null && photo.length() > 0 }
        assertTrue(photo.length() > 0)
        Finger.tap(upload.findViewById(R.id.use_photo_button))
        until { maps.supportFragmentManager.findFragmentByTag("ride_receipt") != null }
        // Using the photo ends the whole group on the server: no active rides remain and the
        // receipt fragment is shown.
        assertEquals(0, activeRides().size())
        assertTrue(maps.supportFragmentManager.findFragmentByTag("ride_receipt") is RideReceiptFragment)
    }
}
