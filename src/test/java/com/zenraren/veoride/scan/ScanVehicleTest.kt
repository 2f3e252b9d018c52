/*
 * Drives a vehicle lookup end to end against a VeoServer started fresh for each test. A QR code is
 * rendered with ZXing, passed through ImageFileCamera into ScanAnalyzer, and the vehicle number is
 * cut out of the decoded text. A login through the server's SMS-code endpoints gives a bearer
 * token. EnterVehicleNumberPresenter then checks the number, and its single answer lands in the
 * answers list through the anonymous view. The server's address is published as the
 * veoride.api.url system property, so start() must run before any lookup, and stop() clears the
 * property again.
 */
package com.zenraren.veoride.scan

import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenraren.veoride.unlock.model.VehicleData
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import oh.EnterVehicleNumberPresenter
import oh.EnterVehicleNumberView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.camera.ImageFileCamera
import stubs.server.VeoServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanVehicleTest {
    /**
     * Holds the port that VeoServer.start reports for a request of 0; both post() and the API
     * property are built from it.
     */
    private var port = 0
    private val http = OkHttpClient()

    /**
     * The view's callbacks in arrival order: a VehicleData (possibly null), the string
     * "maintenance", or the error message. lookUp takes from the head, so each check must add
     * exactly one entry, or the next lookUp reads a stale answer.
     */
    private val answers = mutableListOf<Any?>()
    private val view = object : EnterVehicleNumberView {
        override fun onVehicleFound(data: VehicleData?) { answers.add(data) }
        override fun showUnderMaintenance() { answers.add("maintenance") }
        override fun showError(msg: String) { answers.add(msg) }
    }

    @Before
    fun start() {
        port = VeoServer.start(0)
        System.setProperty("veoride.api.url", "http://127.0.0.1:$port/")
    }

    @After
    fun stop() {
        VeoServer.stop()
        System.clearProperty("veoride.api.url")
    }

    /**
     * Posts the body (empty by default) as application/json and parses the reply as one JSON
     * object; a reply that is not a JSON object throws.
     */
    private fun post(path: String, body: String = ""): JSONObject {
        val req = Request.Builder().url("http://127.0.0.1:$port$path")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        return http.newCall(req).execute().use { JSONObject(it.body!!.string()) }
    }

    /**
     * Logs in as 6145550100. It requests a code, then reads that code by reflection out of
     * VeoServer's static store field and its smsCodes map.
     */
    private fun login(): String {
        post("/api/customers/verification-codes?phone=6145550100")
        val store = VeoServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val codes = store.javaClass.getDeclaredField("smsCodes").apply { isAccessible = true }.get(store) as Map<*, *>
        // The map is keyed by the phone number as a Long, not the String that was sent, and
        // element 0 of the stored array is taken as the code.
        val code = (codes[6145550100L] as Array<*>)[0]
        // The token comes back under data.token and is returned with the "Bearer " prefix, ready
        // for checkVehicle.
        return "Bearer " + post("/api/customers/login", """{"phone":"6145550100","code":"$code"}""")
            .getJSONObject("data").getString("token")
    }

    /**
     * Starts one check, then idles the main looper every 20 ms until the view answers or 10
     * seconds pass. After a timeout the list is empty, and removeAt(0) throws
     * IndexOutOfBoundsException, so the test fails rather than hangs.
     */
    private fun lookUp(token: String, number: Long): Any? {
        EnterVehicleNumberPresenter(view).checkVehicle(token, number, null)
        val until = System.currentTimeMillis() + 10_000
        while (answers.isEmpty() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return answers.removeAt(0)
    }

    @Test
    fun scannedQrImageOfAVehicleReachesItsData() {
        val matrix = QRCodeWriter().encode("https://veo.example/v?n=1000003", BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        // Draws the 300×300 BitMatrix pixel by pixel: black (0) where a module is set, white
        // (0xFFFFFF) elsewhere, so that it can be written out as a PNG file.
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File.createTempFile("vehicle-qr", ".png").apply { deleteOnExit() }
        ImageIO.write(image, "png", file)

        var seen: List<Barcode>? = null
        ImageFileCamera(file).deliverFrame(ScanAnalyzer { seen = it })
        // Idling lets any result that ScanAnalyzer posted to the main looper reach seen before
        // seen is read.
        ShadowLooper.idleMainLooper()
        // the scanner's rule: the first run of seven or more digits is the vehicle number
        val number = Regex("\\d{7,}").find(seen!!.single().rawValue!!)!!.value.toLong()

        // single() above fails unless exactly one barcode was decoded. From "…?n=1000003" the
        // regex yields 1000003, which the server must report as vehicle type 1.
        val vehicle = lookUp(login(), number) as VehicleData
        assertEquals(1000003L, vehicle.vehicleNumber)
        assertEquals(1, vehicle.vehicleType)
    }

    @Test
    fun typedNumberFindsTheVehicleAndAnUnknownOrBrokenOneGivesItsAnswer() {
        val token = login()
        // All three lookups share one token and the answers list: a known vehicle gives its data,
        // 9999999 the server's error text, and 1000006 the maintenance callback.
        assertEquals(1000001L, (lookUp(token, 1000001) as VehicleData).vehicleNumber)
        assertEquals("no vehicle with number 9999999", lookUp(token, 9999999))
        assertEquals("maintenance", lookUp(token, 1000006))
    }
}
