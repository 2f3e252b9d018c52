package com.zenraren.veoride.maps.ui

import android.view.View
import android.widget.TextView
import com.zenraren.veoride.MapDrawer
import com.zenraren.veoride.R
import com.zenraren.veoride.Rider
import com.zenraren.veoride.login.registration.DefaultRulesAckActivity
import com.zenraren.veoride.maps.dialog.EmailCaptureDialog
import com.zenraren.veoride.maps.dialog.TakeSurveyDialog
import com.zenraren.veoride.maps.dialog.TutorialDialog
import com.zenraren.veoride.login.registration.TestVerificationActivity
import com.zenraren.veoride.settings.ProfileActivity
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putSurveyFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The map screen's zones, its rules button and the way out through the drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private lateinit var rider: Rider
    private var map: ActivityController<MapsActivity>? = null
    private var drawer: MapDrawer? = null

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        rider = Rider()
    }

    @After
    fun tearDown() {
        // Closed, so that its refresh timer stops with the test
        map?.pause()?.stop()?.destroy()
        drawer?.close()
        rider.stop()
    }

    private fun openMap() = Robolectric.buildActivity(MapsActivity::class.java).setup().also { map = it }.get()

    @Test
    fun theFirstMapShowsTheTutorialAndLaterOnesDoNot() {
        assertTrue(openMap().supportFragmentManager.findFragmentByTag("tutorial") is TutorialDialog)
        map!!.pause().stop().destroy()
        assertNull(openMap().supportFragmentManager.findFragmentByTag("tutorial"))
    }

    @Test
    fun theAreasSurveyOpensItsPageAndAsksNoMoreOnceTaken() {
        val activity = openMap()
        rider.until { TakeSurveyDialog.instance.view != null }
        TakeSurveyDialog.instance.requireView().findViewById<View>(R.id.ok_button).performClick()
        assertEquals("${rider.base}/pages/survey", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        // What the survey page's submission records
        putSurveyFlag("event_take_survey", true)
        map!!.pause().stop().destroy()
        val next = openMap()
        rider.until { next.viewModel.areaFeaturesLiveData.value != null }
        assertNull(next.supportFragmentManager.findFragmentByTag("survey"))
    }

    @Test
    fun aRiderWithoutAnEmailIsAskedForOneAndSentToVerifyIt() {
        val activity = openMap()
        var prompt: EmailCaptureDialog? = null
        rider.until { prompt = activity.supportFragmentManager.findFragmentByTag("email_capture") as EmailCaptureDialog?; prompt?.view != null }
        prompt!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("verify_email_fragment", shadowOf(activity).nextStartedActivity.getStringExtra("navigate_to_fragment"))
    }

    @Test
    fun aClosedAreaShowsItsHoursUntilClosed() {
        rider.stop()
        rider = Rider { it.getAsJsonObject("features").getAsJsonObject("availability").addProperty("isOpen", false) }
        val activity = openMap()
        rider.until { activity.supportFragmentManager.findFragmentByTag("curfew")?.view != null }
        val hours = activity.supportFragmentManager.findFragmentByTag("curfew")!!.requireView()
        assertEquals("Open 5 AM - 11 PM", hours.findViewById<TextView>(R.id.tv_curfew_description).text.toString())
        hours.findViewById<View>(R.id.curfew_menu_button).performClick()
        rider.until { activity.supportFragmentManager.findFragmentByTag("curfew") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("curfew"))
    }

    @Test
    fun aZoneTapShowsItsRules() {
        val activity = openMap()
        rider.until { activity.fenceItems.isNotEmpty() }
        activity.onFenceClick(activity.fenceItems.first { it.geoFenceType == 4 })
        rider.until { activity.supportFragmentManager.findFragmentByTag("fence_info")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("fence_info")!!.requireView()
        assertEquals(activity.getString(R.string.str_dialog_no_ride_zone_title), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun theRulesButtonShowsTheAreasRulesUntilAllFourAreTicked() {
        val activity = openMap()
        activity.binding.content.include.showRulesButton.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DefaultRulesAckActivity::class.java.name, intent.component!!.className)
        val rules = Robolectric.buildActivity(DefaultRulesAckActivity::class.java, intent).setup().get()
        rider.until { rules.findViewById<TextView>(R.id.title2).text.toString() == "Ride on the street" }
        for (box in listOf(R.id.checkboxone, R.id.checkboxtwo, R.id.checkboxthree)) rules.findViewById<View>(box).performClick()
        assertTrue(!rules.isFinishing)
        rules.findViewById<View>(R.id.checkboxfour).performClick()
        assertTrue(rules.isFinishing && getBoolean2("sp_is_bubble_clicked"))
    }

    @Test
    fun logOutFromTheDrawersSettingsClearsTheTokenAndReturnsToSignUp() {
        val profile = MapDrawer(rider).also { drawer = it }.open(R.string.drawer_item_settings, ProfileActivity::class.java)
        profile.findViewById<View>(R.id.log_out_content).performClick()
        assertEquals("", getString2("token"))
        assertEquals(TestVerificationActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }
}
