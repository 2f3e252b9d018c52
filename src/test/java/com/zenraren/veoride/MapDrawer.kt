/*
 * Launches the map screen when a MapDrawer is constructed and drives it the way a rider would.
 * Each navigation goes through the drawer: any showing dialogs are dismissed first, the drawer
 * opens, and the matching row is found and tapped. The intent that the map then starts is launched
 * as a real activity with Phone.launch. Every activity launched this way is recorded so that close
 * can destroy them, newest first, before the map itself. All waiting goes through rider.until,
 * with conditions built from views, dialogs and Phone.answered.
 */
package com.zenraren.veoride

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenraren.veoride.maps.dialog.TakeSurveyDialog
import com.zenraren.veoride.maps.ui.MapsActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The map screen as the app opens it after the rider's sign-in, and its drawer: a
 * tapped row posts its event, and the screen that the map starts for it is started in turn.
 */
class MapDrawer(val rider: Rider) {
    /**
     * The map is launched during construction, so creating a MapDrawer already has MapsActivity
     * resumed and showing.
     */
    private val controller = Phone.launch(MapsActivity::class.java)
    val maps: MapsActivity = controller.get()
    /**
     * Controllers of the screens launched by started, in launch order; close walks this list
     * backwards.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    /** Opens the drawer and taps the row titled [title] once the drawer shows it; returns the screen it opens. */
    fun <T : Activity> open(title: Int, type: Class<T>): T {
        // The tap must come first: started reads the intent that the tap made the map start, and
        // fails if there is none.
        tap(title)
        return started(type)
    }

    /** Closes the map's prompts and opens the drawer with the menu button. */
    fun openDrawer() {
        // Prompts are dismissed before the menu button is pressed, so the drawer opens with no
        // dialog left showing over the map.
        closePrompts()
        Finger.tap(maps.binding.content.include.menuButton)
        Finger.settle()
    }

    /** Opens the drawer and taps the row titled [title], scrolling the list down to it. */
    fun tap(title: Int) {
        openDrawer()
        val list = maps.binding.navRecyclerView
        var row: View? = null
        rider.until {
            // Only rows that are laid out are children of the RecyclerView, so a row further down
            // is found only after scrolling. The text is compared with the string resource of
            // title.
            row = list.children.firstOrNull { it.findViewById<TextView>(R.id.item_textview).text == maps.getString(title) }
            // Each miss scrolls by half the list's height; for example, a 1000 px list moves 500
            // px per attempt.
            if (row == null) list.scrollBy(0, list.height / 2)
            row != null
        }
        // The loop only ends once a row is found, so row is non-null here.
        Finger.tap(row!!)
    }

    /**
     * The rider closes the map's prompts once they have all come (the app's server calls are answered), the top one
     * first, down to [kept]: the survey by taking it (its page opens, and the rider comes back), the others with the
     * back key.
     */
    fun closePrompts(kept: Dialog? = null) {
        while (true) {
            Finger.settle()
            // Waiting for Phone.answered lets prompts that arrive with server answers appear
            // before the topmost dialog is chosen.
            rider.until(Phone::answered)
            // Shown dialogs are in showing order, so the last one still showing is on top. The
            // loop ends when none is left, or when the top one is kept (compared by identity).
            val prompt = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.takeIf { it !== kept } ?: return
            if (prompt === TakeSurveyDialog.instance.dialog) {
                Finger.tap(prompt.findViewById(R.id.ok_button))
                // Taking the survey starts its page. Consuming that intent here means a later
                // started call reads the drawer's intent rather than the survey's.
                shadowOf(maps).nextStartedActivity
            } else {
                Finger.back()
            }
        }
    }

    /** The screen that the map started last, started as the phone would. */
    fun <T : Activity> started(type: Class<T>): T {
        val intent = shadowOf(maps).nextStartedActivity
        // Fails the test when the map started a different activity than expected.
        assertEquals(type.name, intent.component!!.className)
        return Phone.launch(type, intent).also { opened += it }.get()
    }

    /** The rider comes back to the map from the screen it started, which has finished: the map goes behind it and comes to the front again. */
    fun backToMap() {
        // Replays the lifecycle of a screen covering the map and then closing, so the map's
        // onRestart and onResume run again.
        controller.pause().stop().restart().resume()
    }

    /** The dialog of type [T] once [activity] shows it. */
    inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T {
        var dialog: T? = null
        // A fragment counts as shown only once it has created its view. Until then, the lambda
        // returns false and the wait continues.
        rider.until { dialog = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull(); dialog?.view != null }
        return dialog!!
    }

    /** Closes the screens that the map opened, then the map (it leaves the event bus). */
    fun close() {
        // Launched screens are destroyed in reverse launch order, and the map last, with each
        // going through pause and stop before destroy.
        for (screen in opened.reversed() + controller) screen.pause().stop().destroy()
    }
}
