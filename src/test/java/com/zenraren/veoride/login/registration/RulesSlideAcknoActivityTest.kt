/*
 * Drives the rules screen through its slides and its acknowledgements. It ticks the fourth box,
 * turns the phone, and checks that the tick survives the new activity. It then ticks the other
 * three and expects the screen to be finishing.
 */
package com.zenraren.veoride.login.registration

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.zenraren.veoride.base.VeorideApplication
import org.robolectric.RuntimeEnvironment
import android.widget.CheckBox
import androidx.viewpager.widget.ViewPager
import com.zenraren.veoride.Finger
import com.zenraren.veoride.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The rules slides, then the four acknowledgements in order, kept when the phone turns; the last tick ends the screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RulesSlideAcknoActivityTest {
    @Test
    fun slidesThenFourTicksEndTheScreen() {
        // BaseFragment reads the token through the Application, which can't run under test yet.
        val instance = VeorideApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // The test runs under a plain Application, so VeorideApplication is never created by the
        // framework. Instead, one is made by hand, given the test application as its base context,
        // and stored in the static instance field.
        instance.set(null, VeorideApplication().also {
            // attachBaseContext is protected on ContextWrapper, so it is reached by reflection.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(it, RuntimeEnvironment.getApplication())
        })
        val controller = Robolectric.buildActivity(RulesSlideAcknoActivity::class.java).setup()
        var activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.page_view)
        // Four taps on next, with queued work run after each tap, so that page changes and
        // fragment swaps take effect before the next tap.
        repeat(4) {
            Finger.tap(activity.findViewById(R.id.btn_next))
            ShadowLooper.idleMainLooper()
        }
        // Accepts either ending: the pager on its fourth page (index 3), or the acknowledgement
        // page already showing its first box.
        assertTrue(pager.currentItem == 3 || activity.findViewById<CheckBox>(R.id.checkboxone) != null)
        val ids = listOf(R.id.checkboxone, R.id.checkboxtwo, R.id.checkboxthree, R.id.checkboxfour)
        // Only the fourth box is ticked before the turn, so the screen cannot have finished yet
        // and the restored state can be checked alone.
        activity.findViewById<CheckBox>(ids[3]).isChecked = true
        // recreate gives a new activity instance, so every view after this point is looked up
        // again from it.
        activity = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        val boxes = ids.map { activity.findViewById<CheckBox>(it) }
        assertTrue(boxes[3].isChecked)
        assertFalse(activity.isFinishing)
        boxes.take(3).forEach { it.isChecked = true }
        // Ticking the other three completes the set; the activity finishes while the assignments
        // run, with no looper idle in between.
        assertTrue(activity.isFinishing)
    }
}
