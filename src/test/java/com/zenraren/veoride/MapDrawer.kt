package com.zenraren.veoride

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenraren.veoride.maps.ui.MapsActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The map screen as the app opens it after the rider's sign-in, and its drawer: a
 * tapped row posts its event, and the screen that the map starts for it is started in turn.
 */
class MapDrawer(val rider: Rider) {
    private val controller = Robolectric.buildActivity(MapsActivity::class.java).setup()
    val maps: MapsActivity = controller.get()
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Opens the drawer and taps the row titled [title] once the drawer shows it; returns the screen it opens. */
    fun <T : Activity> open(title: Int, type: Class<T>): T {
        tap(title)
        return started(type)
    }

    /** Opens the drawer and taps the row titled [title] once the drawer shows it. */
    fun tap(title: Int) {
        maps.binding.content.include.menuButton.performClick()
        val list = maps.binding.navRecyclerView
        var row: View? = null
        rider.until {
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
            row = list.children.firstOrNull { it.findViewById<TextView>(R.id.item_textview).text == maps.getString(title) }
            row != null
        }
        row!!.performClick()
    }

    /** The screen that the map started last, started as the phone would. */
    fun <T : Activity> started(type: Class<T>): T {
        val intent = shadowOf(maps).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()
    }

    /** The dialog of type [T] once [activity] shows it. */
    inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T {
        var dialog: T? = null
        rider.until { dialog = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); dialog?.view != null }
        return dialog!!
    }

    /** Closes the screens that the map opened, then the map (it leaves the event bus). */
    fun close() {
        for (screen in opened.reversed() + controller) screen.pause().stop().destroy()
    }
}
