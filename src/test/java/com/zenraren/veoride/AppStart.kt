package com.zenraren.veoride

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.VeoServer
import java.time.Duration

/**
 * README's start command (not one of the tests): does the phone's part. Robolectric creates the
 * Application of the manifest with its Dagger component, the launcher activity starts against the
 * server stand-in (in-process unless -Dveoride.api.url names one already running), the activities
 * it routes to start in turn, and what each screen shows is printed.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        if (System.getProperty("veoride.api.url") == null) {
            System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        }
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        repeat(SCREENS) {
            if (intent == null) return
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent!!.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Robolectric leaves the window's visibility GONE; a phone shows it, and so its images.
            showImages(activity.window.decorView)
            // The screen settles (the server answers, a splash runs) before it is shown.
            repeat(SETTLE_STEPS) {
                if (shadowOf(activity).peekNextStartedActivity() == null) {
                    Thread.sleep(50)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
                }
            }
            println("== ${type.simpleName}")
            show(activity.window.decorView)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun showImages(view: View) {
        if (view is ImageView) view.drawable?.setVisible(true, false)
        if (view is ViewGroup) for (i in 0 until view.childCount) showImages(view.getChildAt(i))
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is EditText -> println("[input ${name(view)}] ${view.text.ifEmpty { view.hint ?: "" }}")
            is CompoundButton -> println("[${if (view.isChecked) "x" else " "}] ${view.text}")
            is TextView -> if (view.isClickable) println("[button ${name(view)}] ${view.text}")
                else if (view.text.isNotBlank()) println(view.text)
            is ViewGroup -> for (i in 0 until view.childCount) show(view.getChildAt(i))
        }
        if (view !is TextView && view !is ViewGroup && view.isClickable) println("[button ${name(view)}]")
    }

    private companion object {
        /** The launcher and the screens it routes to, one after the other. */
        const val SCREENS = 4

        /** Up to about 20 s of the screen's own time and 5 s of the server's. */
        const val SETTLE_STEPS = 100
    }

    private fun name(view: View) =
        if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
}
