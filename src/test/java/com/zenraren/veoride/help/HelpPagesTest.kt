/*
 * Opens the help row of the map's drawer for a rider made with a fixed phone, then reads the
 * address the help activity's WebView last loaded through its Robolectric shadow. It expects the
 * rider's base, the help path and that same phone as the query. It then fetches that address over
 * real HTTP with OkHttp, so the server behind rider.base must still be running when the page is
 * read.
 */
package com.zenraren.veoride.help

import android.webkit.WebView
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.help.ui.MavenoidActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help from the map's drawer: the support page loads from the setting that points at this machine, with the rider's phone. */
@RunWith(RobolectricTestRunner::class)
class HelpPagesTest {

    private lateinit var rider: Rider
    private lateinit var drawer: MapDrawer

    @Before
    fun setUp() {
        rider = Rider("6145550123")
        drawer = MapDrawer(rider)
    }

    @After
    fun tearDown() {
        drawer.close()
        rider.stop()
    }

    @Test
    fun helpLoadsTheSupportPageFromTheLocalSetting() {
        val help = drawer.open(R.string.drawer_item_help, MavenoidActivity::class.java)
        val url = shadowOf(help.findViewById<WebView>(R.id.wv_mavenoid)).lastLoadedUrl
        // The phone in the query must be exactly the one given to Rider in setUp.
        assertEquals("${rider.base}/pages/help?phone=6145550123", url)
        // use closes the response after its body is read; body!! fails the test if the call
        // returns no body.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("Help and support"))
    }
}
