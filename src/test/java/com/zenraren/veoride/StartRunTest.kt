package com.zenraren.veoride

import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.utils.getLong2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.VeoServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** README's start, run as a user would: from the launcher through sign-up to the map with the server's vehicles. */
@RunWith(RobolectricTestRunner::class)
class StartRunTest {
    private val stdout = System.out
    private val start = AppStart()

    @After
    fun tearDown() {
        start.close()
        System.setOut(stdout)
        VeoServer.stop()
        System.clearProperty("veoride.api.url")
    }

    /** The SMS the server sent, as the rider reads it on the phone once it comes. */
    private fun sms(log: ByteArrayOutputStream): String {
        repeat(200) {
            Regex("SMS code for 6145550177: (\\d+)").find(log.toString())?.let { return it.groupValues[1] }
            Thread.sleep(50)
        }
        error("no SMS came")
    }

    @Test
    fun aNewRiderSignsUpAndReachesTheMapWithTheServersVehicles() {
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(log, true))
        System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        val steps = ArrayDeque<() -> String>(listOf(
            { "Phone number=6145550177" }, { "Next" },
            { "password_view=" + sms(log) },
            { "Next" }, { "Next" }, { "Next" }, { "Done" },
            { "checkboxone" }, { "checkboxtwo" }, { "checkboxthree" }, { "checkboxfour" },
            { "Promo code=WELCOME5" }, { "Add promo" }, { "OK" },
        ))
        val last = start.run { steps.removeFirstOrNull()?.invoke() }
        System.setOut(stdout)
        print(log)
        assertTrue(last is MapsActivity)
        assertTrue((last as MapsActivity).vehicleItems.any { it.vehicleNumber == 1000001L })
        // The phone that signed in, which help opens with
        assertEquals(6145550177L, getLong2("phone"))
    }
}
