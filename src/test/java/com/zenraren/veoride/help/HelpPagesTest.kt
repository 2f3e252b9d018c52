package com.zenraren.veoride.help

import com.zenraren.veoride.Rider
import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.zenraren.veoride.R
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.utils.PopUpActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HelpPagesTest {

    private lateinit var rider: Rider

    @Before
    fun setUp() {
        rider = Rider("6145550123")
    }

    @After
    fun tearDown() = rider.stop()

    @Test
    fun supportLoadsTheHelpPageFromTheLocalSetting() {
        val popUp = Robolectric.buildActivity(PopUpActivity::class.java).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(popUp).nextStartedActivity
        assertEquals(MavenoidActivity::class.java.name, next.component!!.className)

        val help = Robolectric.buildActivity(MavenoidActivity::class.java, next).setup().get()
        val url = shadowOf(help.findViewById<WebView>(R.id.wv_mavenoid)).lastLoadedUrl
        assertEquals("${rider.base}/pages/help?phone=6145550123", url)
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        assertTrue(page.contains("Help and support"))
    }
}
