/*
 * Follows the wallet's add-card form to its card-scan button. The camera feature is reported and
 * the camera, media-image and Bluetooth permissions are granted. The test checks that the button
 * starts BlinkCardActivity for a result, then builds that activity from the same intent and backs
 * out of it. The cancelled result, carrying an InvalidLicenceKeyException, is handed back to the
 * wallet, and the card-number field must still be empty afterwards.
 */
package com.zenraren.veoride.wallet

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.microblink.blinkcard.activity.BlinkCardActivity
import com.microblink.blinkcard.licence.InvalidLicenceKeyException
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.wallet.home.WalletActivity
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

/** The wallet's card-scan button against the scanning SDK's stand-in, whose licence is always refused. */
@RunWith(RobolectricTestRunner::class)
class CardScanTest {
    private lateinit var rider: Rider
    private lateinit var drawer: MapDrawer
    /**
     * One array serves both the grant in setUp and the denial in tearDown, so no permission
     * granted here is left behind.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

    @Before
    fun setUp() {
        // A rider with its own phone number, 6145550141.
        rider = Rider("6145550141")
        val app = RuntimeEnvironment.getApplication()
        // The camera feature and the permissions are in place before MapDrawer is built and the
        // wallet is opened.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(*permissions)
        drawer = MapDrawer(rider)
    }

    @After
    fun tearDown() {
        // Granted permissions and a running map (its refresh timer, its bus subscription) outlive the test.
        drawer.close()
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*permissions)
        rider.stop()
    }

    @Test
    fun theScanButtonOpensTheCardScannerWhoseLicenceIsRefusedAndTheFormStaysEmpty() {
        val wallet = drawer.open(R.string.drawer_item_wallet, WalletActivity::class.java)
        val methods = wallet.findViewById<RecyclerView>(R.id.recyclerView)
        // Repeats the check until position 0 has a bound view holder; tapping earlier would hit
        // null.
        rider.until { methods.findViewHolderForAdapterPosition(0) != null }
        Finger.tap(methods.findViewHolderForAdapterPosition(0)!!.itemView) // the add-card row
        rider.until { wallet.supportFragmentManager.findFragmentById(R.id.container) is AddPaymentMethodFragment }
        val form = wallet.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()

        Finger.tap(form.findViewById(R.id.blinkcamera))
        // The scanner is started for a result, so it shows up as nextStartedActivityForResult. Its
        // intent is reused both to build the scanner and to route the result back.
        val request = shadowOf(wallet).nextStartedActivityForResult
        assertEquals(BlinkCardActivity::class.java.name, request.intent.component!!.className)
        // setup() runs the scanner through create, start and resume, so its start-up has already
        // happened when isFinishing is read.
        val scanner = Robolectric.buildActivity(BlinkCardActivity::class.java, request.intent).setup().get()
        // The engine refuses to scan: the screen stays open until the rider leaves it.
        assertFalse(scanner.isFinishing)
        scanner.onBackPressed()
        val result = shadowOf(scanner)
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        // The refusal comes back as a Serializable extra under
        // com.microblink.blinkcard.scanexception.
        assertTrue(result.resultIntent.getSerializableExtra("com.microblink.blinkcard.scanexception") is InvalidLicenceKeyException)

        // receiveResult delivers the cancelled result to the wallet under the original request's
        // intent; the form must then still hold no card number.
        shadowOf(wallet).receiveResult(request.intent, result.resultCode, result.resultIntent)
        assertEquals("", form.findViewById<EditText>(R.id.card_number_edit_text).text.toString())
    }
}
