/*
 * Tests the owner's scooter screens with Robolectric's paused looper, a Rider on the local server
 * and a Scooter answering through a shadowed Bluetooth GATT. setUp installs a connection
 * interceptor, so every connection attaches whichever Scooter the field holds at that moment.
 * registered replaces that field, records the registration on the server and opens MyVeoActivity
 * from the map's intent. idle advances the looper in small steps with short real sleeps, so server
 * replies from other threads are taken in between. Tests tap views with Finger and compare the
 * view model, the scooter's state and the server's list of private vehicles.
 */
package com.zenraren.veoride.d2c

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.Button
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.command.CommandPacketBuilder
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import com.eltemex.d2clibrary.entity.LockStatus
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.d2c.bean.RegisterVehicleResp
import com.zenraren.veoride.d2c.entry.MyVeoEntryActivity
import com.zenraren.veoride.d2c.home.MyVeoActivity
import com.zenraren.veoride.d2c.home.MyVeoFragment
import com.zenraren.veoride.utils.putBoolean2
import dialog.UnregisterConfirmDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import scooter.Scooter
import java.util.concurrent.TimeUnit

/** The owner's own scooter, through MyVeoEntryActivity and MyVeoActivity, against the server and scooter stand-ins. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MyVeoTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var rider: Rider
    /**
     * Read by the interceptor at each connection, so replacing it before the app connects decides
     * which scooter answers.
     */
    private var scooter = Scooter()
    /**
     * Set by the interceptor on each connection; null until the app first connects, and a new
     * shadow after a reconnect.
     */
    private var gatt: ShadowBluetoothGatt? = null

    @Before
    fun setUp() {
        rider = Rider("5550100100")
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).setNotificationsEnabled(true)
        // Runs when the app connects to this MAC: the scooter wraps the app's callback so it sees
        // the app's writes and answers them, and its service and notify characteristic become
        // available to the app.
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor {
            val shadow = Shadow.extract<ShadowBluetoothGatt>(it)
            shadow.setGattCallback(scooter.attach(shadow.gattCallback))
            shadow.addDiscoverableService(scooter.service)
            shadow.allowCharacteristicNotification(scooter.notifyCharacteristic)
            gatt = shadow
        }
    }

    @After
    fun tearDown() = rider.stop()

    /**
     * The rider's registered vehicles as the server lists them; empty after unregistering.
     */
    private fun privates() = rider.call("GET", "/api/customers/vehicles/privates").asJsonArray

    /** Lets time pass on the main looper, with the server's answers coming in meanwhile. */
    private fun idle(seconds: Long) {
        // Ten rounds per second, each sleeping 5 ms of real time for server threads and then
        // moving looper time by 100 ms. For example, idle(11) runs 110 rounds: 11 s of looper time
        // in about 0.55 s of real time.
        repeat((seconds * 10).toInt()) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        }
    }

    /** Opens MyVeoActivity, lets the scan end and the scooter connect, and waits for the main screen; the rider declines its first-visit prompt. */
    private fun open(intent: Intent): ActivityController<MyVeoActivity> {
        // setup creates, starts and resumes the activity.
        val controller = Robolectric.buildActivity(MyVeoActivity::class.java, intent).setup()
        idle(11)
        // gatt!! requires that the app began connecting during the first wait.
        gatt!!.notifyConnection(MAC)
        idle(6)
        Finger.back()
        return controller
    }

    /** A registered scooter, as the map's drawer opens it: the server lists it with its key and MAC. */
    private fun registered(jwt: String? = null, battery: Int = 80): ActivityController<MyVeoActivity> {
        val key = "YWJjZGVmZ2hpamtsbW5vcA=="
        // The same key goes to the Scooter as decoded bytes; battery sets what the screen should
        // later show.
        scooter = Scooter(Base64.decode(key, Base64.NO_WRAP)).also { it.battery = battery }
        // The scooter keeps the JWT of its BIND, which unregistering hands to the server.
        jwt?.let { scooter.answer(CommandPacketBuilder.instance.buildBindPacket(94, it.toByteArray(), key.toByteArray())) }
        // Without a jwt the server is sent the literal text jwt.
        registerOnServer(jwt ?: "jwt")
        return open(myVeoFromMap())
    }

    private fun registerOnServer(jwt: String) {
        // Registration takes two requests: the licence key first, then completion with the token.
        rider.call("POST", "/api/customers/vehicles/register", """{"licenseKey":"MYVEO-2000001"}""")
        rider.call("POST", "/api/customers/vehicles/register/complete", """{"token":"$jwt"}""")
    }

    /** The main screen's settings tab. */
    private fun settings(activity: MyVeoActivity): MyVeoActivity {
        // Setting selectedItemId switches the tab as a tap would; idle lets the settings fragment
        // show.
        activity.findViewById<BottomNavigationView>(R.id.bottom_tab).selectedItemId = R.id.tab_settings
        idle(1)
        return activity
    }

    /** What the map opens for My Veo once the server's list of the rider's scooters came: from its drawer row, or by itself. */
    private fun myVeoFromMap(tapRow: Boolean = true): Intent {
        val drawer = MapDrawer(rider)
        // The map's view model holds the list once the server has answered; until runs the looper
        // meanwhile.
        rider.until { drawer.maps.viewModel.privateVehiclesLiveData.value != null }
        if (tapRow) drawer.tap(R.string.drawer_item_my_veo)
        // nextStartedActivity hands the intent out once and removes it from the shadow's queue;
        // the map is closed afterwards.
        return shadowOf(drawer.maps).nextStartedActivity.also { drawer.close() }
    }

    @Test
    fun registeringWithALicenceKeyBindsTheScooter() {
        val opened = myVeoFromMap()
        val entry = Robolectric.buildActivity(MyVeoEntryActivity::class.java, opened).setup().get()
        Finger.tap(entry.findViewById<Button>(R.id.btn_register))
        idle(1)
        // Back from the agreement returns to the entry screen, whose register button opens it again.
        Finger.tap(entry.findViewById<View>(R.id.tv_back))
        idle(1)
        assertFalse(entry.isFinishing)
        Finger.tap(entry.findViewById<Button>(R.id.btn_register))
        idle(1)
        Finger.tap(entry.findViewById<Button>(R.id.btn_continue))
        idle(1)
        Finger.type(entry.findViewById<EditText>(R.id.et_license), "MYVEO-2000001")
        Finger.tap(entry.findViewById<Button>(R.id.btn_next))
        idle(3)
        // Accepting the licence key makes the entry screen start MyVeoActivity.
        val next = shadowOf(entry).nextStartedActivity
        assertEquals(MyVeoActivity::class.java.name, next.component!!.className)

        val activity = open(next).get()
        // The registration completed after connecting, the server lists the scooter, and the main
        // fragment is shown.
        assertTrue(activity.viewModel.registerCompleteResult.value!!.data)
        assertTrue(privates().any { it.toString().contains("2000001") })
        assertNotNull(activity.supportFragmentManager.findFragmentByTag(MyVeoFragment::class.java.simpleName))
    }

    @Test
    fun whereMyVeoIsTheDefaultScreenTheMapOpensTheScooter() {
        // Registered on the server only; with the preference set, the map must find the scooter in
        // its list and start My Veo by itself.
        registerOnServer("jwt")
        putBoolean2("my_veo_as_default", true)
        val opened = myVeoFromMap(tapRow = false)
        // The started intent carries the server's record, whose MAC is the one the interceptor
        // listens on.
        assertEquals(MAC, opened.getParcelableExtra<RegisterVehicleResp>("data")!!.mac)
    }

    @Test
    fun batteryAndStatusShownAreTheScooters() {
        // For example, battery 57 reaches the view model as 57 and the label as 57%, and the
        // scooter reports locked.
        val activity = registered(battery = 57).get()
        assertEquals(57, activity.viewModel.battery.value)
        assertEquals(LockStatus.LOCKED, activity.viewModel.status.value)
        assertEquals("57%", activity.findViewById<android.widget.TextView>(R.id.tv_battery).text.toString())
    }

    @Test
    fun lockThenUnlockChangeTheScootersState() {
        val activity = registered().get()
        // The same button toggles: the first tap unlocks, the second locks.
        Finger.tap(activity.findViewById<android.view.View>(R.id.cv_lock))
        idle(2)
        assertEquals(LockStatus.UNLOCKED, scooter.lockStatus)
        assertEquals(LockStatus.UNLOCKED, activity.viewModel.status.value)
        Finger.tap(activity.findViewById<android.view.View>(R.id.cv_lock))
        idle(2)
        assertEquals(LockStatus.LOCKED, scooter.lockStatus)
    }

    @Test
    fun aFirmwareUpdateInstallsTheNewVersion() {
        val activity = settings(registered().get())
        Finger.tap(activity.findViewById<View>(R.id.cl_update))
        idle(1)
        // The scooter has no network: the upgrade by server comes back OFFLINE, so the app downloads the file and sends it itself.
        Finger.tap(activity.findViewById<Button>(R.id.btn_iot))
        // 30 s of looper time for the download and transfer; the scooter must then hold a file of
        // more than 200 bytes.
        idle(30)
        assertNotNull(scooter.file)
        assertTrue(scooter.file!!.size > 200)
        // The scooter installs it and restarts: a minute on, once its clock has seen no packet for 20 s, the app connects again and reads the versions.
        Thread.sleep(20_500)
        // 70 s of looper time covers the app's wait before it reconnects; the connection is then
        // reported.
        idle(70)
        gatt!!.notifyConnection(MAC)
        idle(3)
        // The scooter's first three version bytes are 1, 2, 3, so the entry v_i_1.2.3 no longer
        // needs an update while v_c_2.0.1 still does.
        assertEquals(listOf<Byte>(1, 2, 3), scooter.versions.take(3))
        assertEquals(false, activity.viewModel.firmwareVersions.value!!.first { it!!.version == "v_i_1.2.3" }!!.needUpdate)
        assertEquals(true, activity.viewModel.firmwareVersions.value!!.first { it!!.version == "v_c_2.0.1" }!!.needUpdate)
    }

    @Test
    fun rebootReconnects() {
        val activity = settings(registered().get())
        Finger.tap(activity.findViewById<View>(R.id.ll_reboot))
        idle(1)
        Finger.tap(activity.findViewById<Button>(R.id.btn_next))
        idle(1)
        // refreshing is true from the reboot's confirmation until the reconnection.
        assertEquals(true, activity.viewModel.refreshing.value)
        // Kept to prove that the reconnection produced a new GATT shadow.
        val before = gatt
        // The scooter restarts: the app lets go of it and, after its clock has seen no packet for 10 s, connects again.
        Thread.sleep(10_500)
        // 45 s of looper time for the app to drop the connection and start a new one.
        idle(45)
        gatt!!.notifyConnection(MAC)
        idle(3)
        // The interceptor ran again, so gatt now holds a different shadow.
        assertTrue(gatt !== before)
        assertEquals(false, activity.viewModel.refreshing.value)
    }

    @Test
    fun unregisteringUnbindsAndReturnsToTheEntryScreen() {
        val activity = settings(registered("jwt").get())
        // Fetched before navigating, because the confirm dialog lives in this fragment's child
        // manager.
        val home = activity.supportFragmentManager.findFragmentByTag(MyVeoFragment::class.java.simpleName)!!
        Finger.tap(activity.findViewById<View>(R.id.ll_unregister))
        idle(1)
        Finger.tap(activity.findViewById<Button>(R.id.btn_next))
        idle(1)
        // The dialog is found by its tag in the home fragment's child manager, and its button is
        // looked up in the dialog's own window.
        Finger.tap((home.childFragmentManager.findFragmentByTag("UnregisterConfirmDialog") as UnregisterConfirmDialog)
            .dialog!!.findViewById<Button>(R.id.btn_confirm))
        idle(3)
        // Unregistering leaves the server's list empty, starts the entry screen and finishes this
        // one.
        assertEquals(0, privates().size())
        assertEquals(MyVeoEntryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    companion object {
        /**
         * The scooter's Bluetooth address; the server's record for the registered scooter carries
         * the same MAC, as the default-screen test checks.
         */
        private const val MAC = "E0:00:00:00:00:01"
    }
}
