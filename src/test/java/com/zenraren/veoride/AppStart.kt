package com.zenraren.veoride

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.sunshine.blelibrary.service.BLEService
import com.zenraren.veoride.maps.ui.MapsActivity
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.server.VeoServer
import java.time.Duration

/**
 * README's start command (not one of the tests): does the phone's part. Robolectric creates the
 * Application of the manifest with its Dagger component, the launcher activity starts against the
 * server stand-in (in-process unless -Dveoride.api.url names one already running), the activities
 * it routes to start in turn, and what each screen shows is printed. After each screen a line of
 * input acts on it: `label` taps the control showing that text (or with that id), `label=text` types
 * into a field; an empty line or the end of the input stops.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /** The screens started, the top one last. */
    private val screens = ArrayList<ActivityController<Activity>>()

    @Test
    fun start() {
        run(System.`in`.bufferedReader()::readLine)
    }

    /** Runs the app from its launcher with the actions that [input] gives; returns the screen shown last. */
    fun run(input: () -> String?): Activity {
        if (System.getProperty("veoride.api.url") == null) {
            System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        }
        val context = RuntimeEnvironment.getApplication()
        phone(context)
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var line: String? = null
        while (true) {
            if (intent != null) {
                if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) close()
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                screens += Robolectric.buildActivity(type, intent).setup()
                // Robolectric leaves the window's visibility GONE; a phone shows it, and so its images.
                showImages(screens.last().get().window.decorView)
            }
            val top = screens.last().get()
            intent = settle(context, top)
            if (intent != null) continue
            if (top.isFinishing) {
                screens.removeLast().close()
                continue
            }
            println("== ${top.javaClass.simpleName}")
            print(screen(top))
            print("> ")
            line = line ?: input()
            if (line.isNullOrBlank()) return top
            // A line waits for its control to show; it is kept for the next screen if one starts first.
            if (act(context, top, line.substringBefore('=').trim(), line.substringAfter('=', "").takeIf { '=' in line })) line = null
        }
    }

    /** Closes the screens, as leaving the app does. */
    fun close() {
        screens.asReversed().forEach { it.close() }
        screens.clear()
    }

    /**
     * The phone: its lock service answers the app's binding, its GPS reads -Dveoride.location, and its camera
     * ([PhoneCamera]) films the image file that -Dveoride.camera.image names.
     */
    private fun phone(context: Application) {
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, BLEService::class.java), Robolectric.buildService(BLEService::class.java).get().onBind(Intent())
        )
        PhoneCamera.install(context)
        val (lat, lng) = System.getProperty("veoride.location", "40.0012,-83.0148").split(',').map { it.toDouble() }
        val gps = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
    }

    /** The dialog on top of the screen, or the screen. */
    private fun window(top: Activity) =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: top.window.decorView

    /**
     * Lets the screen settle (the server answers, a splash runs) until it shows the same for a while;
     * returns the next screen started meanwhile.
     */
    private fun settle(context: Application, top: Activity): Intent? {
        var shown = ""
        var same = 0
        repeat(SETTLE_STEPS) {
            shadowOf(context).nextStartedActivity?.let { return it }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // A phone shows the images that came in since too, such as a splash animation loaded in the background.
            showImages(top.window.decorView)
            val now = screen(top)
            same = if (now == shown) same + 1 else 0
            shown = now
            if (same == QUIET_STEPS) return shadowOf(context).nextStartedActivity
        }
        return shadowOf(context).nextStartedActivity
    }

    /** What the screen shows: its texts and controls, and the vehicles on its map. */
    private fun screen(top: Activity) = buildString {
        show(window(top), this)
        if (top is MapsActivity) append("[map] vehicles ${top.vehicleItems.joinToString { it.vehicleNumber.toString() }}\n")
    }

    /** Taps or types into the control with the [label] once it shows; false if another screen starts first. */
    private fun act(context: Application, top: Activity, label: String, text: String?): Boolean {
        repeat(SETTLE_STEPS) {
            val target = find(window(top), label)
            if (target != null) {
                if (text != null && target is EditText) target.setText(text) else target.performClick()
                return true
            }
            if (shadowOf(context).peekNextStartedActivity() != null || top.isFinishing) return false
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        println("(no '$label' on this screen)")
        return true
    }

    private fun find(view: View, label: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (name(view) == label || (view is TextView && (view.text.toString() == label || view.hint?.toString() == label))) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun showImages(view: View) {
        if (view is ImageView) view.drawable?.setVisible(true, false)
        if (view is ViewGroup) for (i in 0 until view.childCount) showImages(view.getChildAt(i))
    }

    private fun show(view: View, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is EditText -> out.append("[input ${name(view)}] ${view.text.ifEmpty { view.hint ?: "" }}\n")
            is CompoundButton -> out.append("[${if (view.isChecked) "x" else " "}] ${view.text.ifEmpty { name(view) }}\n")
            is TextView -> if (view.isClickable) out.append("[button ${name(view)}] ${view.text}\n")
                else if (view.text.isNotBlank()) out.append("${view.text}\n")
            is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i), out)
        }
        if (view !is TextView && view !is ViewGroup && view.isClickable) out.append("[button ${name(view)}]\n")
    }

    private companion object {
        /** Up to about 20 s of the screen's own time and 5 s of the server's. */
        const val SETTLE_STEPS = 100

        /** A screen that shows the same for this many steps (2 s of its time) has settled. */
        const val QUIET_STEPS = 10
    }

    private fun name(view: View) =
        if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
}
