/*
 * Runs single rides from the map against a local server. setUp grants the permissions, creates the
 * rider, registers a card and opens the map. tearDown closes any screens the test opened, then the
 * map, then the rider. The helpers chain: openScanner and film drive a real scan, while startRide
 * skips the scan by posting the result the scanner would post. endRide takes the parking photo,
 * and ride and field read the server's stored rides by reflection to check what arrived.
 */
package com.zenraren.veoride.maps.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.PhoneCamera
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.maps.service.OnridingNotification
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.scan.NewCaptureActivity
import com.zenraren.veoride.scan.enter.EnterVehicleNumberActivity
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.upload.UploadPictureActivity
import com.zenraren.veoride.view.StarRatingBar
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.greenrobot.eventbus.EventBus
import com.zenraren.veoride.utils.putBoolean2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.VeoServer

/** A single ride from the map against the server stand-in: scan, confirm and start, ride, end with the parking photo, receipt and rating. */
@RunWith(RobolectricTestRunner::class)
class SingleRideTest {
    /**
     * Used for server calls that return JSON, and through until to wait for a condition to hold.
     */
    private lateinit var rider: Rider
    private lateinit var map: MapDrawer
    /**
     * A getter, so it reads map.maps at each use.
     */
    private val maps get() = map.maps

    /** The scanners and photo screens a test opened, closed with it (and so their cameras). */
    private val screens = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // Granted to the application before any screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        rider = Rider("6145550177")
        rider.call("POST", "/api/customers/payments", """{"tokenId":"tok_visa"}""")
        map = MapDrawer(rider)
    }

    @After
    fun tearDown() {
        // Reversed, so screens opened later, such as the photo screen, close before the scanner
        // that came before them.
        screens.asReversed().forEach { it.close() }
        // film sets this property, and clearing it keeps the next test's camera from seeing an old
        // image.
        System.clearProperty("veoride.camera.image")
        // The map's ten-second rescan stops with it, before the next test's app starts.
        map.close()
        // startRide's sticky events stay on the process-wide default bus and would otherwise reach
        // subscribers that register in a later test.
        EventBus.getDefault().removeAllStickyEvents()
        rider.stop()
    }

    /**
     * Gives null when no fragment has the tag; a fragment of another type under the tag would
     * throw a ClassCastException.
     */
    private fun dialog(tag: String) = maps.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    /**
     * The dialog of [tag] once it shows, the phone's time running frame by frame meanwhile: a layout that waits on the
     * next frame holds back the fragment transactions posted behind it.
     */
    private fun shown(tag: String): DialogFragment {
        // Each poll settles the UI once more before checking. A non-null view means the dialog's
        // view exists, not only that the fragment was added.
        rider.until { Finger.settle(16); dialog(tag)?.view != null }
        return dialog(tag)!!
    }

    /** The dashboard's ride button: the scan starts and the rider's validation decides; the scanner opens and films. */
    private fun openScanner(): NewCaptureActivity {
        // The rider accepted the payment terms on an earlier ride.
        putBoolean2("payment_terms_alert", true)
        map.closePrompts()
        Finger.tap(maps.findViewById(R.id.single_ride_button))
        var intent: Intent? = null
        // The started activity is only recorded, not run, so the test polls for the intent the map
        // issued.
        rider.until { intent = shadowOf(maps).nextStartedActivity; intent != null }
        assertEquals(NewCaptureActivity::class.java.name, intent!!.component!!.className)
        // Built from that same intent, so its extras reach the scanner, and added to screens so
        // tearDown closes it.
        val scanner = Robolectric.buildActivity(NewCaptureActivity::class.java, intent).also { screens += it }.setup().get()
        rider.until { PhoneCamera.filming }
        return scanner
    }

    /** The camera is pointed at a QR code that holds the text. */
    private fun film(text: String) {
        // A 300×300 module matrix for the text, one module per pixel.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // A true module becomes black (0) and a false one white (0xFFFFFF).
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File.createTempFile("vehicle-qr", ".png").apply { deleteOnExit() }
        ImageIO.write(image, "png", file)
        // The camera films the image this property names, so film must run before the screen that
        // films starts. Both the first test and endRide keep this order.
        System.setProperty("veoride.camera.image", file.path)
    }

    private fun vehicleNumberShown(tag: String) = shown(tag).requireView().findViewById<TextView>(R.id.vehicle_number).text.toString()

    /** The scanner's answer for a vehicle (the first test scans it for real), confirmed: the ride starts. */
    private fun startRide(number: Long): View {
        map.closePrompts()
        // The server's vehicle JSON is parsed into VehicleData as if the scan had fetched it.
        val vehicle = Gson().fromJson(rider.call("GET", "/api/customers/vehicles/number/$number").toString(), VehicleData::class.java)
        // Posted sticky, so a subscriber that registers after the post still receives it.
        EventBus.getDefault().postSticky(EventWithBody<Any>("get_vehicle_info_after_scan_success", vehicle))
        Finger.tap(shown("unlock_confirm").requireView().findViewById(R.id.okButton))
        // The riding panel under this tag is the one that carries the end button and timer used
        // later.
        return shown("on_group_riding").requireView()
    }

    /**
     * The panel's end button, the parking check, the end confirmation, and the photo of the parked vehicle's
     * code that the camera takes; returns the photo saved.
     */
    private fun endRide(panel: View, vehicle: Long): File {
        Finger.tap(panel.findViewById(R.id.endRideButton))
        Finger.tap(shown("end ride").requireView().findViewById(R.id.yes_button))
        // Read right after the tap with no wait, so the end confirmation must start the photo
        // screen as it is tapped.
        val intent = shadowOf(maps).nextStartedActivity
        assertEquals(UploadPictureActivity::class.java.name, intent.component!!.className)
        // Films the same link format the scanner reads, here carrying the vehicle being parked.
        film("https://veo.example/v?n=$vehicle")
        val upload = Robolectric.buildActivity(UploadPictureActivity::class.java, intent).also { screens += it }.setup().get()
        rider.until { PhoneCamera.filming }
        Finger.tap(upload.findViewById(R.id.cl_take_pic_button))
        val photo = File(upload.cacheDir, "photo.jpg")
        // Waits for both the preview and the saved file, since either can come first.
        rider.until { upload.findViewById<ImageView>(R.id.imageView).drawable != null && photo.length() > 0 }
        assertTrue(photo.length() > 0)
        Finger.tap(upload.findViewById(R.id.use_photo_button))
        return photo
    }

    private fun ride(id: Long): Any {
        // Reads VeoServer's private static store and its rides map, keyed by ride id; the !! fails
        // when the server has no ride with that id.
        val store = VeoServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val rides = store.javaClass.getDeclaredField("rides").apply { isAccessible = true }.get(store) as Map<*, *>
        return rides[id]!!
    }

    private fun field(ride: Any, name: String) = ride.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(ride)

    @Test
    fun aScannedKnownVehicleOpensItsConfirmationAndAnUnknownOneTheAppsError() {
        film("https://veo.example/v?n=1000003")
        openScanner()
        assertEquals("1000003", vehicleNumberShown("unlock_confirm"))

        // Dismissed so that the second scan's dialog is the only one shown.
        dialog("unlock_confirm")!!.dismiss()
        film("https://veo.example/v?n=9999999")
        openScanner()
        assertNotNull(shown("ride not found"))
    }

    @Test
    fun aTypedNumberOpensItsConfirmationAndAnUnknownOneIsAnswered() {
        val capture = openScanner()
        Finger.tap(capture.findViewById(R.id.enter_bike_number_button))
        val enter = shadowOf(capture).nextStartedActivity
        val typing = Robolectric.buildActivity(EnterVehicleNumberActivity::class.java, enter).setup().get()
        val number = typing.findViewById<EditText>(R.id.et_vehicle_number)
        Finger.type(number, "9999999")
        Finger.tap(typing.findViewById(R.id.btn_unlock))
        val notice = typing.findViewById<TextView>(R.id.tv_notice)
        rider.until { notice.text.isNotEmpty() }
        assertEquals("no vehicle with number 9999999", notice.text.toString())
        // No tap here: the invalid-input notice replaces the server's answer as the text changes.
        Finger.type(number, "99a")
        assertEquals("Please enter a valid vehicle number.", notice.text.toString())

        Finger.type(number, "1000002")
        Finger.tap(typing.findViewById(R.id.btn_unlock))
        rider.until { typing.isFinishing }
        // Hands the typing screen's result back to the scanner by hand, since the two activities
        // were built separately and the result does not pass between them on its own.
        shadowOf(capture).receiveResult(enter, Activity.RESULT_OK, shadowOf(typing).resultIntent)
        assertEquals("1000002", vehicleNumberShown("unlock_confirm"))
    }

    @Test
    fun theStartedRideIsUnlockedItsTimerRunsAndItsNotificationShows() {
        val panel = startRide(1000001)
        val active = rider.call("GET", "/api/customers/rides/active").asJsonArray
        assertEquals(1, active.size())
        // The ride is created before it changes state, so the test polls until its state reaches
        // 1.
        rider.until { rider.call("GET", "/api/customers/rides/active").asJsonArray[0].asJsonObject["state"].asInt == 1 }
        assertEquals(1, rider.call("GET", "/api/customers/rides/active").asJsonArray[0].asJsonObject["state"].asInt)

        // Advances the main looper's clock three seconds. A timer that started then reads "00:03",
        // and the pattern allows 00:01 to 00:09.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val time = panel.findViewById<TextView>(R.id.useTimeTextview).text.toString()
        assertTrue(time, Regex("00:0[1-9]").matches(time))

        val started = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices
            .single { it.component!!.className == OnridingNotification::class.java.name }
        // The service was only recorded as started, so it is built from that intent and run, which
        // posts its foreground notification.
        val service = Robolectric.buildService(OnridingNotification::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(maps.getString(R.string.service_notification_title), shadowOf(notification).contentTitle)
    }

    @Test
    fun aChainLockOpensWhileTheRetrySheetWaitsAndTheFreedCableUnlocksTheVehicle() {
        startRide(1000005)
        val free = shown("ride_confirm")
        // The retry sheet must not be added while the free-cable confirmation shows.
        assertTrue(dialog("unlock_retry")?.isAdded != true)
        assertEquals(false, rider.call("GET", "/api/customers/vehicles/number/1000005").asJsonObject["chainLocked"].asBoolean)
        // State stays 0 until the rider confirms, and it reaches 1 only after OK.
        assertEquals(0, rider.call("GET", "/api/customers/rides/active").asJsonArray[0].asJsonObject["state"].asInt)
        Finger.tap(free.requireView().findViewById(R.id.okButton))
        rider.until { rider.call("GET", "/api/customers/rides/active").asJsonArray[0].asJsonObject["state"].asInt == 1 }
        assertEquals(1, rider.call("GET", "/api/customers/rides/active").asJsonArray[0].asJsonObject["state"].asInt)
        assertTrue(dialog("unlock_confirm")?.isAdded != true)
    }

    @Test
    fun endingWithAPhotoUploadsItAndTheReceiptShowsTheServersPrice() {
        val photo = endRide(startRide(1000001), 1000001)
        // Defaults to 0 when no ride id was saved.
        val id = maps.getSharedPreferences("save_name", 0).getLong("ride_id", 0)
        val receipt = shown("ride_receipt").requireView().findViewById<TextView>(R.id.tv_total)
        rider.until { receipt.text.isNotEmpty() }
        val trip = rider.call("GET", "/api/customers/rides/$id").asJsonObject
        // The receipt shows charge plus tax to two places; for example, charge 1.5 and tax 0.12
        // give "$1.62".
        assertEquals("$" + "%.2f".format(trip["charge"].asDouble + trip["tax"].asDouble), receipt.text.toString())
        // The upload ends after the screen does, so the test polls until the stored byte count
        // equals the saved photo's length.
        rider.until { field(ride(id), "photoBytes") == photo.length().toInt() }
        assertEquals(photo.length().toInt(), field(ride(id), "photoBytes"))
    }

    @Test
    fun aRatingReachesTheServerAndAGoodOneAsksToRateTheApp() {
        endRide(startRide(1000002), 1000002)
        val id = maps.getSharedPreferences("save_name", 0).getLong("ride_id", 0)
        val rate = shown("rate_trip")
        // The area's survey comes again over the rating; the rider takes it, then touches the fifth star
        map.closePrompts(kept = rate.dialog)
        // 0.9 of the bar's width falls in its last fifth (0.8 to 1.0), which is five of five
        // stars.
        Finger.touch(rate.requireView().findViewById<StarRatingBar>(R.id.sr_ratingBar), 0.9f)
        Finger.tap(rate.requireView().findViewById(R.id.btn_submit))
        rider.until { field(ride(id), "rating") != null }
        // The server keeps the rating as an object whose rate field holds the stars.
        assertEquals(5, (field(ride(id), "rating") as com.google.gson.JsonObject)["rate"].asInt)
        assertNotNull(shown("rate_us"))
    }
}
