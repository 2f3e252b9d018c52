package com.zenraren.veoride.wallet

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.microblink.blinkcard.activity.BlinkCardActivity
import com.microblink.blinkcard.licence.InvalidLicenceKeyException
import com.sunshine.blelibrary.service.BLEService
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.wallet.home.WalletActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The wallet's card-scan button against the scanning SDK's stand-in, whose licence is always refused. */
@RunWith(RobolectricTestRunner::class)
class CardScanTest {
    private lateinit var rider: Rider
    private val screens = mutableListOf<ActivityController<*>>()
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    @Before
    fun setUp() {
        rider = Rider("6145550141")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, BLEService::class.java), Robolectric.buildService(BLEService::class.java).get().onBind(Intent())
        )
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(*permissions)
    }

    @After
    fun tearDown() {
        // Granted permissions and a running map (its refresh timer, its bus subscription) outlive the test.
        screens.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*permissions)
        rider.stop()
    }

    private fun <T : android.app.Activity> open(screen: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(screen, intent).setup().also { screens += it }.get()

    @Test
    fun theScanButtonOpensTheCardScannerWhoseLicenceIsRefusedAndTheFormStaysEmpty() {
        val maps = open(MapsActivity::class.java)
        EventBus.getDefault().post(Event("event_nav_to_my_wallet"))
        val wallet = open(WalletActivity::class.java, shadowOf(maps).nextStartedActivity)
        val methods = wallet.findViewById<RecyclerView>(R.id.recyclerView)
        rider.until { methods.adapter != null }
        methods.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        methods.layout(0, 0, 1080, 2000)
        methods.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the add-card row
        rider.until { wallet.supportFragmentManager.findFragmentById(R.id.container) is AddPaymentMethodFragment }
        val form = wallet.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()

        form.findViewById<View>(R.id.blinkcamera).performClick()
        val request = shadowOf(wallet).nextStartedActivityForResult
        assertEquals(BlinkCardActivity::class.java.name, request.intent.component!!.className)
        val scanner = Robolectric.buildActivity(BlinkCardActivity::class.java, request.intent).setup().get()
        // The engine refuses to scan: the screen stays open until the rider leaves it.
        assertFalse(scanner.isFinishing)
        scanner.onBackPressed()
        val result = shadowOf(scanner)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        assertTrue(result.resultIntent.getSerializableExtra("com.microblink.blinkcard.scanexception") is InvalidLicenceKeyException)

        shadowOf(wallet).receiveResult(request.intent, result.resultCode, result.resultIntent)
        assertEquals("", form.findViewById<EditText>(R.id.card_number_edit_text).text.toString())
    }
}
