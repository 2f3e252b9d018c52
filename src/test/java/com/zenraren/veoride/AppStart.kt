/*
 * Drives the app's screens from an interactive loop. run keeps a stack of activity controllers,
 * opens each started intent over the top one, lets it settle while the phone's clock catches up
 * with the wall clock, prints it, and turns a line into a tap, typed text, key press or swipe
 * through Finger. Started screens, permission prompts and intents for other apps all come from
 * Robolectric's record of started activities and are sorted by started, so every pass checks that
 * record before printing. The fields screens, asked, toasts, pages and waiting last across passes,
 * and began anchors the clock catch-up in tick for one run.
 */
package com.zenraren.veoride

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.view.StarRatingBar
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity.PermissionsRequest
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import android.webkit.WebView
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import stubs.server.VeoServer

/**
 * README's start command (not one of the tests): does the phone's part. Robolectric creates the
 * Application of the manifest with its Dagger component, the launcher activity starts against the
 * server stand-in (in-process unless -Dveoride.api.url names one already running), the activities
 * it routes to start in turn, and what each screen shows is printed: only what a finger could tap or
 * an eye read in the window, a popup over it, a web page's address and text, the toasts. After each
 * screen a line of input acts on it: `label` taps the control showing that text (or with that id),
 * `label#N` the Nth of them, `label=text` types into a field, `back` presses the back key, `scroll`
 * and `scroll up` swipe the list or page on top, `film FILE` points the camera at another image; a
 * permission that the app asks for shows as the phone's prompt, answered by `Allow` or `Deny`; an
 * intent for another app is printed and the run goes on. When the app closes the launcher shows,
 * where its name starts it again. An empty line or the end of the input stops. The phone's time runs
 * with the wall clock, also while the rider reads, and a screen that changes meanwhile shows again
 * (not for a clock or count ticking on it alone).
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /** The screens started, the top one last, each with the request code its caller waits on (or null). */
    private val screens = ArrayList<Pair<ActivityController<Activity>, Int?>>()

    /** The permissions that the top screen asks for, while the phone's prompt shows. */
    private var asked: PermissionsRequest? = null

    /** The toasts printed so far. */
    private var toasts = 0

    /** The text of each web page loaded, by its address. */
    private val pages = HashMap<String, String>()

    /** The lines whose controls showed under a prompt on top, kept until the rider has answered the prompts over them. */
    private val waiting = ArrayList<String>()

    /** When the run began, by the wall clock and by the phone's own (its main looper's). */
    private var began = 0L to 0L

    @Test
    fun start() {
        // The rider's lines come in while the phone runs on
        val lines = LinkedBlockingQueue<String>()
        // The reader runs on a daemon thread, so a stdin that never closes doesn't keep the JVM
        // alive; at the end of the input it queues an empty line, which run takes as the stop.
        thread(isDaemon = true) {
            System.`in`.bufferedReader().lineSequence().forEach(lines::put)
            lines.put("")
        }
        // ready only checks the queue without blocking, so read can keep ticking the clock; take
        // is called once a line is there.
        run(lines::isNotEmpty, lines::take)
    }

    /**
     * Runs the app from its launcher with the actions that [input] gives once [ready] says a line has come; returns
     * the screen shown last.
     */
    fun run(ready: () -> Boolean = { true }, input: () -> String?): Activity {
        // Both clocks are read together, so tick can measure how far the phone's uptime has fallen
        // behind real time.
        began = System.currentTimeMillis() to SystemClock.uptimeMillis()
        // The property is set before the first screen opens, so the app started below sees the
        // in-process server at the port that VeoServer.start returned.
        if (System.getProperty("veoride.api.url") == null) {
            System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        }
        val context = RuntimeEnvironment.getApplication()
        phone(context)
        // next holds the screen to open on the next pass, with its request code; the first one is
        // the launch intent, with none.
        var next: Pair<Intent, Int?>? = context.packageManager.getLaunchIntentForPackage(context.packageName)!! to null
        var line: String? = null
        // Each pass opens a pending screen and settles the top one; only when nothing new started
        // and the top isn't finishing does it print the screen and act on a line.
        while (true) {
            next?.let { (intent, code) -> open(intent, code) }
            val top = screens.last().first.get()
            next = settle(context, top)
            // A screen started while settling opens before anything of the one under it is
            // printed.
            if (next != null) continue
            if (top.isFinishing) {
                finish()
                // Once the last screen has closed, the launcher prompt decides: the app's name
                // starts it again, and an empty line or the end of the input returns the last top
                // screen.
                if (screens.isEmpty()) next = launcher(context, input, ready) ?: return top
                continue
            }
            // shows is a lambda, so read can print the screen again and compare it with what was
            // printed.
            val shows = { "== ${top.javaClass.simpleName}\n" + screen(top) }
            val shown = shows()
            print("$shown> ")
            // A line that waited under a prompt goes once its control shows on top
            if (line == null) line = waiting.firstOrNull { controls(windows(top), it).isNotEmpty() }?.also { waiting.remove(it); println(it) }
            // Without a waiting line to replay, the rider's next line is read; while waiting, the
            // clock runs.
            if (line == null) {
                // read returns false where a screen started, the top began finishing, a new toast
                // came, or the text changed other than in its digits; the loop then goes round
                // again without taking a line.
                if (!read(ready) { shadowOf(context).peekNextStartedActivity() != null || top.isFinishing ||
                        shadowOf(context).shownToasts.size > toasts || !alike(shows(), shown) }) continue
                line = input()
            }
            // A blank or missing line stops the run here; when act returns false, the line is kept
            // for the next screen.
            if (line.isNullOrBlank()) return top
            // A line waits for its control to show; it is kept for the next screen if one starts first.
            if (act(context, top, line)) line = null
        }
    }

    /**
     * The app closed: the phone shows its launcher, where the app's name starts it again (with what the phone kept,
     * its settings and sign-in). Returns the app's launch, or null for an empty line or the end of the input.
     */
    private fun launcher(context: Application, input: () -> String?, ready: () -> Boolean): Pair<Intent, Int?>? {
        // The label is the app's name from its manifest, the word that starts it again.
        val name = context.applicationInfo.loadLabel(context.packageManager).toString()
        println("(the app closed)\n== launcher\n[button] $name")
        while (true) {
            print("> ")
            // The change check never fires, so this only waits, ticking the clock, until a line is
            // ready.
            read(ready) { false }
            val line = input()
            if (line.isNullOrBlank()) return null
            // The line is trimmed, so surrounding spaces still match; the new launch waits on no
            // result.
            if (line.trim() == name) return context.packageManager.getLaunchIntentForPackage(context.packageName)!! to null
            println("(no '${line.trim()}' on the launcher)")
        }
    }

    /** Starts the screen of [intent] over the top one, which the phone pauses and stops; [code] is the caller's request code. */
    private fun open(intent: Intent, code: Int?) {
        // An intent with FLAG_ACTIVITY_CLEAR_TASK first closes every screen in the stack.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) close()
        // The old top is paused and stopped before the new one launches, so its lifecycle calls
        // run in the phone's order.
        screens.lastOrNull()?.first?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The controller that Phone.launch returns is pushed with the caller's code, which finish
        // reads to decide whether to deliver a result.
        screens += Phone.launch(type, intent) to code
        // Robolectric leaves the window's visibility GONE; a phone shows it, and so its images.
        showImages(screens.last().first.get().window.decorView)
    }

    /**
     * Waits until [ready] says the rider's line has come, while the phone's time runs on; false, on a new line, where
     * the screen [changed] meanwhile, so that it shows again.
     */
    private fun read(ready: () -> Boolean, changed: () -> Boolean): Boolean {
        while (!ready()) {
            // Sleeping 50 ms between checks keeps the wait from spinning, while tick lets the
            // phone's time follow.
            Thread.sleep(50)
            tick()
            // The newline ends the prompt already printed, so the screen printed again starts on a
            // line of its own.
            if (changed()) return false.also { println() }
        }
        return true
    }

    /** Whether two prints of a screen show the same but for their numbers (a clock or count ticking on it). */
    private fun alike(one: String, other: String) = one.replace(DIGIT, "0") == other.replace(DIGIT, "0")

    /**
     * The phone's time runs with the wall clock: its main looper catches up, frame by frame, with the time passed
     * since the run began (a tap's own moment may put it a little ahead, until the wall clock passes it).
     */
    private fun tick() {
        ShadowLooper.idleMainLooper()
        // Real time passed minus phone time passed: for example, 3000 ms on the wall clock against
        // 2950 ms on the looper leaves 50 ms to catch up; a tap that moved the looper ahead makes
        // it negative, and then nothing runs.
        val behind = System.currentTimeMillis() - began.first - (SystemClock.uptimeMillis() - began.second)
        // At most a second is made up per call, so a long wait for input is caught up over several
        // ticks; 50 ms behind gives Finger.settle three 16 ms frames.
        if (behind > 0) Finger.settle(behind.coerceAtMost(1000))
    }

    /** The top screen finished: it closes, and the one under it comes back with its result where it waits on one. */
    private fun finish() {
        // The shadow is taken before destroy, so the result code and intent the screen set can
        // still be read afterwards.
        val (done, code) = screens.removeLast()
        val shadow = shadowOf(done.get())
        done.pause().stop().destroy()
        val under = screens.lastOrNull()?.first ?: return
        // The screen below comes back through restart and start, and gets its result between start
        // and resume, as an activity's onActivityResult expects.
        under.restart().start()
        // code is null for a screen started without waiting on a result, and then none is
        // delivered.
        if (code != null) shadowOf(under.get()).receiveResult(done.get().intent, shadow.resultCode, shadow.resultIntent)
        under.resume()
        showImages(under.get().window.decorView)
    }

    /** The screen on top. */
    fun top(): Activity = screens.last().first.get()

    /** Closes the screens, as leaving the app does. */
    fun close() {
        // Screens close from the top down, and asked is cleared, so no prompt carries over to what
        // opens next.
        screens.asReversed().forEach { it.first.close() }
        screens.clear()
        asked = null
    }

    /**
     * The phone: its lock service answers the app's binding, its GPS reads -Dveoride.location, and its camera
     * ([PhoneCamera]) films the image file that -Dveoride.camera.image names.
     */
    private fun phone(context: Application) {
        Phone.install(context)
        val (lat, lng) = System.getProperty("veoride.location", "40.0012,-83.0148").split(',').map { it.toDouble() }
        val gps = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The simulated fix becomes the position that the location manager reports for the GPS
        // provider.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng })
    }

    /** The window on top, a dialog's or the screen's, and where that is a popup, the window under it too. */
    private fun windows(top: Activity): List<View> {
        // Where no window is recorded, the activity's own decor view is used.
        val shown = Finger.shownWindows().ifEmpty { listOf(top.window.decorView) }
        // Reversed so the top window comes first; a popup on top keeps the window under it too,
        // whose controls still show around it.
        return shown.asReversed().take(if (Finger.popup(shown.last()) && shown.size > 1) 2 else 1)
    }

    /**
     * Lets the screen settle (the server answers, a splash runs) until it shows the same for a while;
     * returns the next screen started meanwhile.
     */
    private fun settle(context: Application, top: Activity): Pair<Intent, Int?>? {
        // same counts the passes in a row that printed alike and falls back to zero on any change.
        var shown = ""
        var same = 0
        repeat(SETTLE_STEPS) {
            // A screen started during settling ends the wait at once, so run opens it next.
            started(context, top)?.let { return it }
            Phone.online(context)
            Thread.sleep(50)
            tick()
            // A phone shows the images that came in since too, such as a splash animation loaded in the background.
            showImages(top.window.decorView)
            // Toasts print as they come, in between the screens they showed over.
            toasts(context)
            val now = screen(top)
            same = if (alike(now, shown)) same + 1 else 0
            shown = now
            // Settled once the app's server calls are answered too, so that the prompts they bring have all come
            if (same >= QUIET_STEPS && Phone.answered()) return started(context, top)
        }
        // After SETTLE_STEPS passes without settling, whatever screen has started is still
        // returned.
        return started(context, top)
    }

    /**
     * The next screen of this app that [top] started, with the request code it waits on a result with. A permission
     * request becomes the phone's prompt, and an intent for another app is printed (the phone would leave for that
     * app; the run stays here).
     */
    private fun started(context: Application, top: Activity): Pair<Intent, Int?>? {
        while (true) {
            // Each call takes the next recorded start off the list, so every intent is handled
            // once; prompts and intents for other apps are dealt with and the loop goes on until
            // one of this app's screens comes or the list is empty.
            val intent = shadowOf(context).nextStartedActivity ?: return null
            // A negative request code counts as waiting on no result.
            val code = shadowOf(top).nextStartedActivityForResult?.requestCode?.takeIf { it >= 0 }
            when {
                intent.component != null -> return intent to code
                // The phone records a permission request as this action; the request becomes the
                // prompt that screen prints until act answers it.
                intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS -> asked = shadowOf(top).lastRequestedPermission
                else -> println("[another app] " + (intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent).let {
                    listOfNotNull(it.action, it.data, it.getStringExtra(Intent.EXTRA_TEXT)?.let { text -> "\"$text\"" }).joinToString(" ")
                })
            }
        }
    }

    /** The toasts that the app showed since, as the phone shows them. */
    private fun toasts(context: Application) {
        val shown = shadowOf(context).shownToasts
        // The toast's text is read by reflection from a private field of ShadowToast.
        for (toast in shown.drop(toasts)) println("[toast] " + ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(shadowOf(toast)))
        // toasts counts what has been printed, so only new toasts print and run can tell that one
        // came.
        toasts = shown.size
    }

    /** What the screen shows: its texts and controls (a popup's over them), and the vehicles on its map. */
    private fun screen(top: Activity) = buildString {
        asked?.let {
            // Each permission shows by the part after its last dot, such as CAMERA for
            // android.permission.CAMERA; while a prompt shows, nothing else of the screen prints.
            append("[phone] Allow ${top.applicationInfo.loadLabel(top.packageManager)} to ${it.requestedPermissions.joinToString { p -> p.substringAfterLast('.') }}?\n")
            append("[button] Allow\n[button] Deny\n")
            return@buildString
        }
        for (window in windows(top)) {
            if (Finger.popup(window)) append("[popup]\n")
            show(window, this)
        }
        // On the map screen the numbers of the vehicles it holds are printed after its controls.
        if (top is MapsActivity) append("[map] vehicles ${top.vehicleItems.joinToString { it.vehicleNumber.toString() }}\n")
    }

    /**
     * Taps or types into the control that the [line] names once it shows; false if another screen starts first. Where
     * the control shows under a prompt on top, the line waits until the rider has answered the prompts over it.
     */
    private fun act(context: Application, top: Activity, line: String): Boolean {
        // For example, "code=1234" gives label "code" and text "1234", while "Allow" gives text
        // null, since text is set only where the line holds '='.
        val label = line.substringBefore('=').trim()
        val text = line.substringAfter('=', "").takeIf { '=' in line }
        asked?.let { request ->
            if (label != "Allow" && label != "Deny") return true.also { println("(the phone asks: Allow or Deny)") }
            // Granting or denying changes the app's permissions before the result is delivered, so
            // the app's check in its callback sees the answer.
            if (label == "Allow") shadowOf(context).grantPermissions(*request.requestedPermissions)
            else shadowOf(context).denyPermissions(*request.requestedPermissions)
            // After a refusal the phone lets the app explain first, the next time it asks
            request.requestedPermissions.forEach { shadowOf(context.packageManager).setShouldShowRequestPermissionRationale(it, label == "Deny") }
            // Clearing asked ends the prompt, so the next print shows the screen again.
            asked = null
            val result = if (label == "Allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The answer comes back as the permission screen's result, which ends the request in progress
            val answer = Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(request.requestedPermissions.size) { result })
            // dispatchActivityResult isn't public, so it is found by name and parameter count and
            // called by reflection; the who string marks the result as the permission screen's,
            // which Activity passes on to the permission callback.
            Activity::class.java.declaredMethods.first { it.name == "dispatchActivityResult" && it.parameterCount == 5 }.apply { isAccessible = true }
                .invoke(top, "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer, "permission")
            return true
        }
        if (label == "back") {
            Finger.back()
            return true
        }
        if (label.startsWith("film ")) {
            // The file name goes into the property that PhoneCamera reads, so the camera films
            // that image from then on.
            System.setProperty("veoride.camera.image", label.removePrefix("film ").trim())
            return true
        }
        if (label == "scroll" || label == "scroll up") {
            if (!Finger.swipe(up = label == "scroll")) println("(nothing there scrolls further)")
            return true
        }
        // The wait is measured on the phone's clock, which tick keeps close to the wall clock, so
        // it lasts about WAIT ms of real time.
        val until = SystemClock.uptimeMillis() + WAIT
        while (SystemClock.uptimeMillis() < until) {
            val target = controls(windows(top), line).firstOrNull()
            if (target != null) {
                // Text into an EditText types; a number on StarRatingBar touches that star, for
                // example "rating=3" at (3 - 0.5) / 5 = 0.5 of its width, the middle of the third;
                // anything else is a plain touch.
                when {
                    text != null && target is EditText -> Finger.type(target, text)
                    // A finger on the Nth star
                    text?.toIntOrNull() != null && target is StarRatingBar -> Finger.touch(target, (text.toInt() - 0.5f) / STARS)
                    else -> Finger.touch(target)
                }
                return true
            }
            // The windows of the same screen that aren't on top, such as the screen's own window
            // under a dialog.
            val under = Finger.shownWindows().filter { Finger.params(it).token == top.window.attributes.token } - windows(top).toSet()
            // The line goes into waiting and counts as done, so run reads the next one; it comes
            // back once its control shows on top.
            if (controls(under, line).isNotEmpty()) return true.also { waiting += line; println("('$label' is under the prompt on top: it waits)") }
            // A started screen or a finishing top ends the search, and the line is kept for the
            // next screen.
            if (shadowOf(context).peekNextStartedActivity() != null || top.isFinishing) return false
            Thread.sleep(50)
            tick()
        }
        println("(no '$label' on this screen)")
        return true
    }

    /** The controls in [windows] that the [line] names (`name`, or `name#N` for the Nth of them), in the order listed. */
    private fun controls(windows: List<View>, line: String): List<View> {
        val label = line.substringBefore('=').trim()
        // For example, "Save#2" looks for "Save" and returns only its second match, or nothing
        // where fewer match; without a number after '#', the label is looked for whole.
        val nth = label.substringAfterLast('#', "").toIntOrNull()
        val found = windows.flatMap { find(it, if (nth != null) label.substringBeforeLast('#') else label) }
        return if (nth != null) listOfNotNull(found.getOrNull(nth - 1)) else found
    }

    /** The views in [view] that show [label] or have it as their id, in the order listed. */
    private fun find(view: View, label: String): List<View> {
        // A view out of reach, and everything in it, never matches.
        if (!Finger.reaches(view)) return emptyList()
        // A view matches by its id's name, its description, its text or its hint; once it matches,
        // its children aren't searched.
        if (name(view) == label || view.contentDescription?.toString() == label ||
            (view is TextView && (view.text.toString() == label || view.hint?.toString() == label))) return listOf(view)
        return if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), label) } else emptyList()
    }

    private fun showImages(view: View) {
        // setVisible with restart false shows the drawable without starting its animation over.
        if (view is ImageView) view.drawable?.setVisible(true, false)
        if (view is ViewGroup) for (i in 0 until view.childCount) showImages(view.getChildAt(i))
    }

    /** The texts and controls that show in [view]; a control's own texts are its label. */
    private fun show(view: View, out: StringBuilder) {
        // A web view fills the place that its layout gives it (Robolectric's measures it as nothing)
        if (view is WebView && view.isShown && Finger.shows(view.parent as View)) {
            // The page's text comes from page, which loads each address once.
            out.append("[web] ${shadowOf(view).lastLoadedUrl}\n${page(shadowOf(view).lastLoadedUrl)}\n")
            return
        }
        // A view out of reach prints nothing, nor do its children.
        if (!Finger.reaches(view)) return
        // A control that shows where a finger reaches it, or further down its scrolling parent
        val control = view.isClickable && (Finger.sees(view) || !Finger.shows(view))
        // Inputs, star bars and check boxes print by kind; a clickable view without clickable
        // children prints as one button labelled with all its texts.
        when {
            view is EditText -> out.append("[input ${name(view)}] ${view.text.ifEmpty { view.hint ?: "" }}\n")
            view is StarRatingBar -> out.append("[stars ${name(view)}] ${view.rating.toInt()} of $STARS\n")
            view is CompoundButton -> out.append("[${if (view.isChecked) "x" else " "}] ${view.text.ifEmpty { view.contentDescription ?: name(view) }}\n")
            control && !hasControls(view) -> out.append("[button ${name(view)}] ${words(view)}\n")
            else -> {
                // A group that takes touches round its own controls, such as a page's root, shows only where it has a name
                if (control && name(view).isNotEmpty()) out.append("[button ${name(view)}]\n")
                else if (view is TextView && view.text.isNotBlank()) out.append("${view.text}\n")
                // Children print in order, a group's text views contributing their own lines.
                if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), out)
            }
        }
    }

    /** The text of the web page at [url], as the phone loads it from there. */
    private fun page(url: String?): String = if (url == null) "" else pages.getOrPut(url) {
        // A page's text is kept in pages once loaded and not fetched again, and so is the error
        // line of a page that failed.
        try {
            (URL(url).openConnection() as HttpURLConnection).run {
                connectTimeout = 5000
                readTimeout = 5000
                // Tags become spaces and runs of whitespace collapse, so "<p>Hi</p>\n<b>there</b>"
                // gives "Hi there".
                inputStream.bufferedReader().readText().replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()
            }
        } catch (e: IOException) {
            "(the page doesn't load: $e)"
        }
    }

    /**
     * A group has controls where any child in reach is clickable or has controls itself, at any
     * depth.
     */
    private fun hasControls(view: View): Boolean =
        view is ViewGroup && (0 until view.childCount).any { view.getChildAt(it).let { child -> Finger.reaches(child) && (child.isClickable || hasControls(child)) } }

    /** A control's label: its text, or the texts inside it, or its description. */
    private fun words(view: View): String = if (!Finger.reaches(view)) "" else when {
        view is TextView && view.text.isNotBlank() -> view.text.toString()
        // The children's labels join with spaces, empty ones dropped; where all are empty, the
        // view's content description is used.
        view is ViewGroup -> (0 until view.childCount).map { words(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" ")
        else -> ""
    }.ifEmpty { view.contentDescription?.toString() ?: "" }

    private companion object {
        /** Up to about 5 to 10 s. */
        const val SETTLE_STEPS = 100

        /** A screen that shows the same for this many steps (about a second) has settled. */
        const val QUIET_STEPS = 10

        /** A digit, which a clock or count ticking on a screen changes. */
        val DIGIT = Regex("\\d")

        /** The stars of a trip's rating. */
        const val STARS = 5

        /** How long a line waits for its control to show, in ms. */
        const val WAIT = 20_000L
    }

    /**
     * A view without an id has an empty name, so it prints as "[button ] Go".
     */
    private fun name(view: View) =
        if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
}
