/*
 * Drives each path that ends in an ID scan: the group-ride host check, the licence dialog on a
 * phone without a camera, the age check after login, and the local pass. Each scan is expected to
 * end in InvalidLicenceKeyException, checked by assertLicenceRefused across the whole cause chain.
 * Activities are built through open so tearDown can pause, stop and destroy them in reverse order.
 * setUp grants the camera, media and Bluetooth permissions and sets the market's age to 21, which
 * one test reads back.
 */
package com.zenraren.veoride.scan

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.microblink.blinkid.licence.InvalidLicenceKeyException
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.groupride.GroupRideMenuActivity
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.membership.home.VeoPassActivity
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.LicenseDialogFragment
import com.zenraren.veoride.utils.getInt2
import com.zenraren.veoride.utils.putBoolean2
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The ID scans (age check, local pass) against the scanning SDK's stand-in: its licence is always refused, so
 * each scan ends where the app creates the ID recognizer; in a market that asks riders to be 21.
 */
@RunWith(RobolectricTestRunner::class)
class IdScanTest {
    private lateinit var rider: Rider
    /**
     * Filled by open. tearDown takes these down newest first.
     */
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * Only the no-camera test sets this, so tearDown closes it only when it is present.
     */
    private var drawer: MapDrawer? = null
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    @Before
    fun setUp() {
        rider = Rider("6145550142") {
            // The age 21 set here is the value later read back as marketAge.
            it.getAsJsonObject("features").add("ageVerification", JsonParser.parseString("""{"age": 21, "ageVerificationEnabled": true}"""))
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
    }

    @After
    fun tearDown() {
        // Granted permissions and a running map (its refresh timer, its bus subscription) outlive the test.
        screens.reversed().forEach { it.pause().stop().destroy() }
        drawer?.close()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*permissions)
        // The host test posts a sticky event, and sticky events stay on the default bus until they
        // are removed.
        EventBus.getDefault().removeAllStickyEvents()
        rider.stop()
    }

    /** The engine's licence refusal; once the recognizer class failed to load, later uses name that first error. */
    private fun assertLicenceRefused(run: () -> Unit) {
        // Any Throwable counts here; what matters is what its cause chain holds.
        val error = assertThrows(Throwable::class.java) { run() }
        // The chain ends at the first null cause. If nothing matches, error.toString() becomes the
        // assertion's message.
        assertTrue(error.toString(), generateSequence(error) { it.cause }.any {
            it is InvalidLicenceKeyException || it.message.orEmpty().contains(InvalidLicenceKeyException::class.java.name)
        })
    }

    /**
     * setup() takes the activity through create, start and resume. The controller is kept so
     * tearDown can take the activity down.
     */
    private fun <T : android.app.Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).setup().also { screens += it }.get()

    @Test
    fun theGroupHostsIdScanTakesTheMarketsAgeAndEndsAtTheRefusedLicence() {
        // Group rides are switched on through the stored flag before the map is built.
        putBoolean2("sp_is_gr_enabled", true)
        // A payment method is added over the API before the validation is fetched.
        rider.call("POST", "/api/customers/payments", """{"tokenId":"tok_visa"}""")
        val maps = open(MapsActivity::class.java)
        maps.viewModel.fetchGroupRideValidation(rider.token)
        var intent: Intent? = null
        // nextStartedActivity hands out each started intent once and then returns null. The elvis
        // keeps the first intent found instead of overwriting it on the next poll.
        rider.until { intent = intent ?: shadowOf(maps).nextStartedActivity; intent != null }
        assertTrue(intent!!.getBooleanExtra("license_not_verified", false))
        val menu = open(GroupRideMenuActivity::class.java, intent)
        val seats = menu.findViewById<RecyclerView>(R.id.vehiclerecyclerview)
        Finger.tap(seats.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.user_scan_rel))
        // Tapping the first seat's scan starts an activity that carries the same not-verified
        // flag.
        assertTrue(shadowOf(menu).nextStartedActivity.getBooleanExtra("license_not_verified", false))
        // What the vehicle scanner posts for a host whose age is not verified yet
        val vehicle = Gson().fromJson(rider.call("GET", "/api/customers/vehicles/number/1000001"), VehicleData::class.java)
        // Posted sticky, so a subscriber that registers after this call still receives it.
        EventBus.getDefault().postSticky(EventWithBody<Any>("verify_license_after_scan_group_ride_host", vehicle))
        rider.until { menu.supportFragmentManager.findFragmentByTag("license") != null }

        val dialog = menu.supportFragmentManager.findFragmentByTag("license") as DialogFragment
        Finger.tap(dialog.requireView().findViewById(R.id.ok_button))
        val scan = shadowOf(menu).nextStartedActivity
        // Confirming the licence dialog starts the scanner screen, marked as a group-ride scan.
        assertEquals(DefaultMicroBlinkActivity::class.java.name, scan.component!!.className)
        assertTrue(scan.getBooleanExtra("groupRide", false))
        // The lambda ends either when setup throws or when the wait, which never succeeds, gives
        // up. Whichever Throwable leaves it must carry the licence refusal.
        assertLicenceRefused { Robolectric.buildActivity(DefaultMicroBlinkActivity::class.java, scan).setup(); rider.until { false } }
        // The market's age from setUp has been stored by the time the scan was attempted.
        assertEquals(21, getInt2("marketAge"))
    }

    @Test
    fun withoutACameraTheLicenceDialogSaysScanningIsNotSupported() {
        // A phone without a camera
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false)
        // The map, its prompts answered
        val maps = MapDrawer(rider).also { drawer = it; it.closePrompts() }.maps
        val dialog = LicenseDialogFragment()
        dialog.show(maps.supportFragmentManager, "license")
        rider.until { dialog.view != null }
        Finger.tap(dialog.requireView().findViewById(R.id.ok_button))
        // Without a camera, the tap must lead to the "micro not supported" dialog on the map.
        rider.until { maps.supportFragmentManager.findFragmentByTag("micro not supported") != null }
        assertNotNull(maps.supportFragmentManager.findFragmentByTag("micro not supported"))
        // The licence dialog itself stays added after that.
        assertTrue(dialog.isAdded)
    }

    @Test
    fun theAgeCheckAfterLoginScansWhenTheRiderIsNotVerifiedAndEndsAtTheRefusedLicence() {
        // No PATCH marks this rider as age-validated, so the check goes on to the scan.
        assertLicenceRefused { Robolectric.buildActivity(MBlinkIdVerificationActivity::class.java).setup(); rider.until { false } }
    }

    @Test
    fun aRiderAlreadyVerifiedSkipsTheScanAndGoesToTheMap() {
        // With isAgeValidated set on the server first, the check must finish without scanning.
        rider.call("PATCH", "/api/customers", """{"isAgeValidated":true}""")
        val check = Robolectric.buildActivity(MBlinkIdVerificationActivity::class.java).setup().get()
        rider.until { check.isFinishing }
        val next = shadowOf(check).nextStartedActivity
        assertEquals(MapsActivity::class.java.name, next.component!!.className)
        // Masking with FLAG_ACTIVITY_CLEAR_TASK checks that bit alone, whatever other flags are
        // set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    @Test
    fun theLocalPassScansAnIdAndEndsAtTheRefusedLicence() {
        val maps = open(MapsActivity::class.java)
        // The intent the map starts in response is taken from its shadow and built through open.
        EventBus.getDefault().post(Event("event_nav_to_veo_pass"))
        val pass = open(VeoPassActivity::class.java, shadowOf(maps).nextStartedActivity)
        // Waits for the local pass entry's label before tapping it.
        rider.until { pass.findViewById<TextView>(R.id.samopass).text == "Local Pass" }
        Finger.tap(pass.findViewById(R.id.samolay))
        rider.until { pass.supportFragmentManager.findFragmentByTag("samoresqdialog")?.view != null }
        val confirm = pass.supportFragmentManager.findFragmentByTag("samoresqdialog")!!.requireView()
        // Here the refusal must come from the tap on verifynow itself.
        assertLicenceRefused { Finger.tap(confirm.findViewById(R.id.verifynow)) }
    }
}
