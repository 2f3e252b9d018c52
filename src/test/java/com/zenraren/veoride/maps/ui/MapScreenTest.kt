/*
 * Tests the map screen, each test building a fresh Rider and opening the maps activity through
 * MapDrawer. Every drawer opened is kept in drawers and closed in tearDown before the rider stops;
 * closeMap closes the newest early, so that a later openMap can show a second launch reading what
 * the first one stored. Tests wait with rider.until for dialogs that appear after server replies,
 * use closePrompts to dismiss the startup prompts (keeping the one passed as kept), tap with
 * Finger and read started intents from the activity's shadow.
 */
package com.zenraren.veoride.maps.ui

import android.widget.TextView
import com.zenraren.veoride.Finger
import com.zenraren.veoride.MapDrawer
import android.content.Intent
import com.zenraren.veoride.R
import com.zenraren.veoride.d2c.home.MyVeoFragment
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The map screen's zones, its rules button and the way out through the drawer, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapScreenTest {
    private lateinit var rider: Rider
    private val drawers = ArrayList<MapDrawer>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        rider = Rider()
    }

    @After
    fun tearDown() {
        // Closed, so that its refresh timer stops with the test
        drawers.forEach { it.close() }
        rider.stop()
    }

    private fun openMap() = MapDrawer(rider).also { drawers += it }

    /**
     * removeLast takes the drawer opened last and removes it from the list, so tearDown does not
     * close it a second time.
     */
    private fun closeMap() = drawers.removeLast().close()

    @Test
    fun theFirstMapShowsTheTutorialAndLaterOnesDoNot() {
        // The first launch must find the tutorial by its tag; the second, after the first is
        // closed, must not, so the first launch has to record that it was shown.
        assertTrue(openMap().maps.supportFragmentManager.findFragmentByTag("tutorial") is TutorialDialog)
        closeMap()
        assertNull(openMap().maps.supportFragmentManager.findFragmentByTag("tutorial"))
    }

    @Test
    fun theAreasSurveyOpensItsPageAndAsksNoMoreOnceTaken() {
        val drawer = openMap()
        rider.until { TakeSurveyDialog.instance.view != null }
        // Every other prompt is dismissed but the survey's own dialog, which leaves its OK button
        // on top to be tapped.
        drawer.closePrompts(kept = TakeSurveyDialog.instance.dialog)
        Finger.tap(TakeSurveyDialog.instance.requireView().findViewById(R.id.ok_button))
        // The survey page is started with its address in the "url" extra: the rider's base
        // followed by /pages/survey.
        assertEquals("${rider.base}/pages/survey", shadowOf(drawer.maps).nextStartedActivity.getStringExtra("url"))
        // What the survey page's submission records
        putSurveyFlag("event_take_survey", true)
        closeMap()
        val next = openMap().maps
        // Waiting for the area features shows the screen has the data the survey prompt follows
        // from, so a missing "survey" tag means it chose not to ask.
        rider.until { next.viewModel.areaFeaturesLiveData.value != null }
        assertNull(next.supportFragmentManager.findFragmentByTag("survey"))
    }

    @Test
    fun aRiderWithoutAnEmailIsAskedForOneAndSentToVerifyIt() {
        val drawer = openMap()
        val activity = drawer.maps
        var prompt: EmailCaptureDialog? = null
        // The lambda both stores the fragment found in prompt and reports whether its view exists,
        // so prompt holds the dialog once the wait ends.
        rider.until { prompt = activity.supportFragmentManager.findFragmentByTag("email_capture") as EmailCaptureDialog?; prompt?.view != null }
        drawer.closePrompts(kept = prompt!!.dialog)
        Finger.tap(prompt!!.requireView().findViewById(R.id.btn_confirm))
        // The confirm button starts an activity whose "navigate_to_fragment" extra names the email
        // verification page.
        assertEquals("verify_email_fragment", shadowOf(activity).nextStartedActivity.getStringExtra("navigate_to_fragment"))
    }

    @Test
    fun aClosedAreaShowsItsHoursUntilClosed() {
        // The rider from setUp is stopped and replaced by one built with a lambda that edits the
        // area JSON, setting availability.isOpen to false, so the map sees a closed area.
        rider.stop()
        rider = Rider { it.getAsJsonObject("features").getAsJsonObject("availability").addProperty("isOpen", false) }
        val drawer = openMap()
        val activity = drawer.maps
        rider.until { activity.supportFragmentManager.findFragmentByTag("curfew")?.view != null }
        val hours = activity.supportFragmentManager.findFragmentByTag("curfew")!!.requireView()
        assertEquals("Open 5 AM - 11 PM", hours.findViewById<TextView>(R.id.tv_curfew_description).text.toString())
        drawer.closePrompts()
        Finger.tap(hours.findViewById(R.id.curfew_menu_button))
        // The menu button removes the curfew fragment; the wait ends once its tag no longer
        // resolves.
        rider.until { activity.supportFragmentManager.findFragmentByTag("curfew") == null }
        assertNull(activity.supportFragmentManager.findFragmentByTag("curfew"))
    }

    @Test
    fun aZoneTapShowsItsRules() {
        val activity = openMap().maps
        rider.until { activity.fenceItems.isNotEmpty() }
        // onFenceClick is called directly with the first fence of type 4, the fence whose dialog
        // title the assertion below expects.
        activity.onFenceClick(activity.fenceItems.first { it.geoFenceType == 4 })
        rider.until { activity.supportFragmentManager.findFragmentByTag("fence_info")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("fence_info")!!.requireView()
        assertEquals(activity.getString(R.string.str_dialog_no_ride_zone_title), dialog.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun theRulesButtonShowsTheAreasRulesUntilAllFourAreTicked() {
        val drawer = openMap()
        drawer.closePrompts()
        Finger.tap(drawer.maps.binding.content.include.showRulesButton)
        // started returns the rules activity the button launched, so its views can be read.
        val rules = drawer.started(DefaultRulesAckActivity::class.java)
        // The titles are filled in after the area's rules load, hence the wait on title1.
        rider.until { rules.findViewById<TextView>(R.id.title1).text.toString() == "Ride on the street" }
        assertEquals("Be 18 or older", rules.findViewById<TextView>(R.id.title4).text.toString())
        // Three ticks must leave the screen open; only the fourth finishes it and sets the
        // "sp_is_bubble_clicked" flag.
        for (box in listOf(R.id.checkboxone, R.id.checkboxtwo, R.id.checkboxthree)) Finger.tap(rules.findViewById(box))
        assertTrue(!rules.isFinishing)
        Finger.tap(rules.findViewById(R.id.checkboxfour))
        assertTrue(rules.isFinishing && getBoolean2("sp_is_bubble_clicked"))
    }

    @Test
    fun theDrawersShopRowOpensTheShopsPage() {
        val drawer = openMap()
        drawer.tap(R.string.drawer_item_shop)
        val shop = shadowOf(drawer.maps).nextStartedActivity
        // The shop row leaves the app: it starts an ACTION_VIEW intent whose data is
        // MyVeoFragment.SHOP_URL, not a screen of its own.
        assertEquals(Intent.ACTION_VIEW, shop.action)
        assertEquals(MyVeoFragment.SHOP_URL, shop.dataString)
    }

    @Test
    fun logOutFromTheDrawersSettingsClearsTheTokenAndReturnsToSignUp() {
        val profile = openMap().open(R.string.drawer_item_settings, ProfileActivity::class.java)
        Finger.tap(profile.findViewById(R.id.log_out_content))
        // Logging out stores an empty string as the token and starts TestVerificationActivity.
        assertEquals("", getString2("token"))
        assertEquals(TestVerificationActivity::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }
}
