/*
 * Imitates a finger on the windows that Robolectric holds: it reads the live window list from
 * WindowManagerGlobal, orders it as the phone stacks windows, and decides what shows, what is
 * covered and which view a touch at a point reaches by walking the view tree as touch dispatch
 * does. Taps and swipes go as MotionEvents to the top window, after settle has run the main looper
 * in 16 ms frames and drawn each window so that slides and scrolls come to rest. tap first checks
 * that a rider could hit the view and fails otherwise, while touch presses where the view lies and
 * lets whatever is there take it. The object holds no state between calls.
 */
package com.zenraren.veoride

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The rider's finger on the phone's screen: it sees only what the window shows (visible, above
 * zero in size, inside the window, not under another view, with a word or an image) and taps it
 * there with a touch, scrolling its list or scrolling parent to it first, as a rider would.
 */
object Finger {
    /** Whether [view] shows on the screen: visible, above zero in size, and at least in part inside the window. */
    fun shows(view: View): Boolean = seen(view) != null

    /**
     * Whether [view] shows, or would once the rider scrolls the list or scrolling parent that shows it, and no opaque
     * view drawn over it (such as a page added over another) hides it all.
     */
    fun reaches(view: View): Boolean = (shows(view) || view.isShown && view.width > 0 && view.height > 0 &&
        generateSequence(view.parent as? View) { it.parent as? View }
            .firstOrNull { it is ScrollView || it is NestedScrollView || it is RecyclerView }?.let { shows(it) } == true) && !covered(view)

    /** Whether a later sibling of [view] or of a parent of it, drawn over it with an opaque background, covers it all. */
    private fun covered(view: View): Boolean {
        // The check climbs from the view to the root, level by level, so a page added over the
        // whole screen covers every view under it.
        var child = view
        while (true) {
            val parent = child.parent as? ViewGroup ?: return false
            // The hit rectangle is in the parent's coordinates, the same frame as the siblings'
            // rectangles it is compared with.
            val at = Rect().also(child::getHitRect)
            // Only the siblings after the child are drawn over it.
            for (i in parent.indexOfChild(child) + 1 until parent.childCount) {
                val over = parent.getChildAt(i)
                // A sibling covers the child only where it is visible, at least as high in z,
                // opaque in background, and its rectangle holds the child's whole rectangle.
                if (over.visibility == View.VISIBLE && over.z >= child.z && over.background?.opacity == PixelFormat.OPAQUE &&
                    Rect().also(over::getHitRect).contains(at)) return true
            }
            child = parent
        }
    }

    /**
     * Whether a rider sees [view] on the screen with a word or an image, and a touch there reaches it: its window
     * is the top one (a dialog over a screen takes the touches) and no other view there takes it first.
     */
    fun sees(view: View): Boolean = hidden(view) == null

    /** Why a rider can't tap [view], or null if one can. */
    private fun hidden(view: View): String? {
        // The reasons are for the error that tap raises.
        val at = seen(view) ?: return "not on the screen (${view.width}x${view.height}, shown ${view.isShown})"
        if (!words(view) && !image(view)) return "shows no word or image"
        underAnother(view)?.let { return it }
        // A point that reaches the view, or the clickable view it is part of, makes it tappable.
        if (spot(view) != null) return null
        // Otherwise the reason names the view that a touch at the centre of the part that shows
        // would reach.
        return "under ${taker(view.rootView, at.exactCenterX(), at.exactCenterY())?.let { name(it) }}"
    }

    /** Why a touch on [view] would go to another window, or null where its window is on top. */
    private fun underAnother(view: View): String? {
        val top = topWindow()
        // A popup over the screen takes the touch, and closes with it
        return if (top !== view.rootView && !popup(top)) "under another window (${top?.context})" else null
    }

    /**
     * Where a touch on [view] reaches it (or, for a view that takes no touch, the control it is part of): its middle,
     * else the first point of a grid over the part that shows, where another view covers the middle.
     */
    private fun spot(view: View): Pair<Float, Float>? {
        val at = seen(view) ?: return null
        // The target is the nearest clickable ancestor, or the view itself, so a touch on a label
        // counts where it reaches the row that holds it.
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        // The centre is tried first, then a 5 by 5 grid at sixths of the part that shows, column
        // by column; for a part 600 px wide from x 0, the columns fall at 100, 200, 300, 400 and
        // 500.
        val points = sequenceOf(at.exactCenterX() to at.exactCenterY()) +
            (1..GRID).asSequence().flatMap { i -> (1..GRID).asSequence().map { j ->
                at.left + at.width() * i / (GRID + 1f) to at.top + at.height() * j / (GRID + 1f) } }
        return points.firstOrNull { (x, y) -> taker(view.rootView, x, y) === target }
    }

    /**
     * The window on top of the others that show, in the phone's order: a screen's windows above those of the screens
     * opened before it, and its dialogs above its own window, whenever they came. A finishing screen's window is gone.
     */
    fun topWindow(): View? = shownWindows().lastOrNull()

    /** The windows that show, in that order, the top one last. */
    fun shownWindows(): List<View> {
        // The windows of finishing screens are left out.
        val shown = windows().filter { it.isShown && !finishing(it) }
        // Each distinct token is a screen, ranked by where its first window comes in the global
        // list.
        val screens = shown.map { params(it).token }.distinct()
        // Sorted by screen, then the screen's own base window before its dialogs and popups, then
        // by list order; so a dialog of an earlier screen stays under a later screen's window.
        return shown.sortedWith(compareBy<View>({ screens.indexOf(params(it).token) },
            { params(it).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }, { shown.indexOf(it) }))
    }

    /** A window's layout parameters: its type, the token of its screen, its place. */
    fun params(window: View) = window.layoutParams as WindowManager.LayoutParams

    /** Whether [window] is a popup's (a panel over a screen's window), which a touch outside it closes. */
    fun popup(window: View?): Boolean = window != null && params(window).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL

    private fun finishing(window: View): Boolean {
        // A screen's window holds its Window; a popup's view is the screen's own context
        val field = window.javaClass.declaredFields.firstOrNull { it.name == "mWindow" }?.apply { isAccessible = true }
        // Either way, a window is finishing where its context is an Activity that is finishing.
        val context = if (field != null) (field.get(window) as Window?)?.context else window.context
        return context is Activity && context.isFinishing
    }

    /** The phone's windows, the top one last. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        // The list is copied, so windows added or removed later don't change it while a caller
        // walks it.
        return ArrayList(global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>)
    }

    /**
     * The phone shows its windows for a moment, [millis] long: the clock runs on and each window draws its frames,
     * so that scrolls and slides (a drawer opening, a sheet coming up) come to rest.
     */
    fun settle(millis: Long = 400) {
        // The default 400 ms gives 25 frames of 16 ms; less than one frame runs none.
        repeat((millis / FRAME).toInt()) {
            ShadowLooper.idleMainLooper(FRAME, TimeUnit.MILLISECONDS)
            for (window in windows()) if (window.isShown && window.width > 0 && window.height > 0) {
                // Each window that shows is drawn into a throwaway bitmap, so animations driven by
                // drawing move on.
                window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            }
        }
    }

    private const val FRAME = 16L

    /** The points a side of the grid that [spot] tries. */
    private const val GRID = 5

    /** Taps [view] where the screen shows it; fails where a rider could not. */
    fun tap(view: View) {
        // Settling first and scrolling to the view means the check below sees the layout at rest.
        settle()
        scrollTo(view)
        // A view a rider couldn't tap raises an IllegalStateException with its name and the
        // reason, where touch would press anyway.
        hidden(view)?.let { error("${name(view)} can't be tapped: $it") }
        press(view)
    }

    /** Touches [view] where the screen shows it, once the screen is at rest, whichever view there takes the touch. */
    fun touch(view: View) {
        settle()
        scrollTo(view)
        press(view)
    }

    /** Touches [view] at its middle height, [across] its width (0 its left edge, 1 its right), once the screen is at rest. */
    fun touch(view: View, across: Float) {
        settle()
        scrollTo(view)
        underAnother(view)?.let { error("${name(view)} can't be touched: $it") }
        // For example, across 0.5 on a part shown from x 100 to 300 presses at x 200, at the
        // middle height of the part that shows.
        press(view, seen(view)?.let { it.left + it.width() * across to it.exactCenterY() })
    }

    private fun press(view: View, point: Pair<Float, Float>? = spot(view)) {
        // Without a point that reaches the view, the centre of what shows is pressed, and a view
        // not on the screen fails.
        val (x, y) = point ?: seen(view)?.let { it.exactCenterX() to it.exactCenterY() } ?: error("${name(view)} is not on the screen")
        // A popup on top takes the touch, in its own place on the screen
        val window = topWindow()?.takeIf { popup(it) && it !== view.rootView } ?: view.rootView
        // A popup's window has its own origin, its layout x and y, so the point is moved into its
        // coordinates.
        val at = if (window === view.rootView) 0 to 0 else params(window).x to params(window).y
        // Down and up share one time, a tap with no move in between.
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x - at.first, y - at.second, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        // Idling the looper runs what the tap posted, such as click handlers.
        ShadowLooper.idleMainLooper()
    }

    /**
     * A finger's swipe up over the list or page on top (down, with [up]), most of its height: it shows what was
     * further down (up). Returns false where nothing on top scrolls that way.
     */
    fun swipe(up: Boolean = true): Boolean {
        settle()
        val window = topWindow() ?: return false
        val direction = if (up) 1 else -1
        // The last list that can still scroll that way is taken, which is the deepest, since
        // scrolling lists them top-most last.
        val list = scrolling(window).lastOrNull { it.canScrollVertically(direction) } ?: return false
        val at = seen(list)!!
        val x = at.exactCenterX()
        // The finger travels between five sixths and one sixth of the list's visible height, from
        // 500 to 100 for a list 600 px high at the top.
        val (from, to) = (at.top + at.height() * 5 / 6f) to (at.top + at.height() / 6f)
        val time = SystemClock.uptimeMillis()
        // STEPS + 1 move points go from one end to the other, reversed for a swipe down.
        val moves = (0..STEPS).map { i -> MotionEvent.ACTION_MOVE to (if (up) from + (to - from) * i / STEPS else to + (from - to) * i / STEPS) }
        // The finger rests at the end before it lifts, so the list doesn't fling on
        val events = listOf(MotionEvent.ACTION_DOWN to moves.first().second) + moves + moves.last().copy(first = MotionEvent.ACTION_UP)
        events.forEachIndexed { i, (action, y) ->
            val event = MotionEvent.obtain(time, time + i * FRAME + if (action == MotionEvent.ACTION_UP) 500 else 0, action, x, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        // Settling afterwards lets the list come to rest before the screen is read.
        settle()
        return true
    }

    /** The lists and scrolling parents in [view], the top-most last. */
    private fun scrolling(view: View): List<View> =
        (if (view is ViewGroup) (0 until view.childCount).flatMap { scrolling(view.getChildAt(it)) } else emptyList()).let {
            // A scrolling view comes before the views inside it, so the deepest comes last.
            if (shows(view) && (view is ScrollView || view is NestedScrollView || view is RecyclerView)) listOf(view) + it else it
        }

    /** The moves of a [swipe]. */
    private const val STEPS = 10

    /** Presses the phone's back key: the key goes to the top window, a dialog or a screen, as the phone sends it. */
    fun back() {
        val window = topWindow() ?: return
        // Both key events go to the top window, so a dialog takes the back key before its screen.
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) window.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
    }

    /** Taps [field] and types [text] into it. */
    fun type(field: EditText, text: String) {
        tap(field)
        // The text is set at once, after the tap has focused the field, with no key events.
        field.setText(text)
        ShadowLooper.idleMainLooper()
    }

    /** The part of the window that shows [view], or null if none does. */
    private fun seen(view: View): Rect? {
        if (!view.isShown || view.width == 0 || view.height == 0) return null
        val seen = Rect()
        // getGlobalVisibleRect returns false where every part of the view is clipped away.
        if (!view.getGlobalVisibleRect(seen)) return null
        // intersect also cuts the rectangle down to the window, so only the part on the screen is
        // returned.
        return seen.takeIf { it.intersect(0, 0, view.rootView.width, view.rootView.height) }
    }

    /**
     * The view that a touch at ([x], [y]) of [view]'s own area goes to, as the window hands it on: to the top-most
     * child there first, then to the ones under it, and to a group itself where none of its children takes it.
     */
    private fun taker(view: View, x: Float, y: Float): View? {
        // An invisible or gone view, and all its children, take no touch.
        if (view.visibility != View.VISIBLE) return null
        if (view is ViewGroup) {
            val hit = Rect()
            // Children are tried from the last to the first, the reverse of drawing order, so the
            // top-most one there wins.
            for (i in view.childCount - 1 downTo 0) {
                val child = view.getChildAt(i)
                // The group's scroll moves the point into its content, and the child's position
                // and translation are taken off before going down into it.
                val cx = x + view.scrollX
                val cy = y + view.scrollY
                child.getHitRect(hit)
                if (hit.contains(cx.toInt(), cy.toInt())) {
                    taker(child, cx - child.left - child.translationX, cy - child.top - child.translationY)?.let { return it }
                }
            }
        }
        // A view takes the touch where it is clickable, long-clickable or an EditText; otherwise
        // it is left to the group above.
        return view.takeIf { it.isClickable || it.isLongClickable || it is EditText }
    }

    /** A rider scrolls the list or the scrolling parent that holds [view] until it shows. */
    private fun scrollTo(view: View) {
        var child = view
        var parent = view.parent
        while (parent is View) {
            // Each RecyclerView on the way up scrolls to the adapter position of the child holding
            // the view, with -1 taken as 0.
            if (parent is RecyclerView) parent.scrollToPosition(parent.getChildAdapterPosition(child).coerceAtLeast(0))
            parent = parent.parent
            child = child.parent as View
        }
        // With immediate true, the scrolling parents bring the whole view in without animating.
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        ShadowLooper.idleMainLooper()
    }

    private fun words(view: View): Boolean = when {
        view.visibility != View.VISIBLE -> false
        // A text view counts with text, a hint or any compound drawable.
        view is TextView -> view.text.isNotBlank() || !view.hint.isNullOrBlank() || view.compoundDrawables.any { it != null }
        // A group counts where any child has words or an image.
        view is ViewGroup -> (0 until view.childCount).any { words(view.getChildAt(it)) || image(view.getChildAt(it)) }
        else -> false
    }

    /**
     * Besides an ImageView with a drawable, any view that is neither a group nor a text view
     * counts where it has a background.
     */
    private fun image(view: View): Boolean =
        view.visibility == View.VISIBLE && view.width > 0 && view.height > 0 &&
            (view is ImageView && view.drawable != null || view !is ViewGroup && view !is TextView && view.background != null)

    /**
     * A view without an id is named by its class, such as ImageView.
     */
    fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
}
