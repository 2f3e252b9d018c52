package com.zenraren.veoride

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The rider's finger on the phone's screen: it sees only what the window shows (visible, above
 * zero in size, inside the window, not under another view, with a word or an image) and taps it
 * there with a touch, scrolling its list or scrolling parent to it first, as a rider would.
 */
object Finger {
    /** Whether a rider sees [view] on the screen, with a word or an image. */
    fun sees(view: View): Boolean = shownAt(view) != null && (words(view) || image(view))

    /** Taps [view] where the screen shows it; fails where a rider could not. */
    fun tap(view: View) {
        scrollTo(view)
        // The finger lands once the screen is at rest: a scroll still under way (a field that brought
        // its text into view) would take the touch as the start of a drag.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        val at = shownAt(view) ?: error("${name(view)} is not on the screen (${view.width}x${view.height}, shown ${view.isShown})")
        check(words(view) || image(view)) { "${name(view)} shows no word or image" }
        val root = view.rootView
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at.first, at.second, 0)
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        ShadowLooper.idleMainLooper()
    }

    /** Taps [field] and types [text] into it. */
    fun type(field: EditText, text: String) {
        tap(field)
        field.setText(text)
        ShadowLooper.idleMainLooper()
    }

    /** The point of the window where a touch lands on [view], or null if none does. */
    private fun shownAt(view: View): Pair<Float, Float>? {
        if (!view.isShown || view.width == 0 || view.height == 0) return null
        val seen = Rect()
        if (!view.getGlobalVisibleRect(seen)) return null
        val root = view.rootView
        seen.intersect(0, 0, root.width, root.height)
        if (seen.isEmpty) return null
        val x = seen.exactCenterX()
        val y = seen.exactCenterY()
        return if (taker(root, x, y)?.let { it === view || isAncestor(view, it) } == true) x to y else null
    }

    /** The view that a touch at ([x], [y]) of the window goes to: the top-most clickable one there. */
    private fun taker(root: View, x: Float, y: Float): View? {
        var found: View? = null
        fun walk(v: View, px: Float, py: Float) {
            if (v.visibility != View.VISIBLE) return
            if (v.isClickable || v.isLongClickable || v is EditText) found = v
            if (v !is ViewGroup) return
            val hit = Rect()
            for (i in v.childCount - 1 downTo 0) {
                val child = v.getChildAt(i)
                val cx = px + v.scrollX
                val cy = py + v.scrollY
                child.getHitRect(hit)
                if (child.visibility == View.VISIBLE && hit.contains(cx.toInt(), cy.toInt())) {
                    walk(child, cx - child.left - child.translationX, cy - child.top - child.translationY)
                    return
                }
            }
        }
        walk(root, x, y)
        return found
    }

    private fun isAncestor(ancestor: View, view: View): Boolean {
        var parent = view.parent
        while (parent is View) {
            if (parent === ancestor) return true
            parent = parent.parent
        }
        return false
    }

    /** A rider scrolls the list or the scrolling parent that holds [view] until it shows. */
    private fun scrollTo(view: View) {
        var child = view
        var parent = view.parent
        while (parent is View) {
            if (parent is RecyclerView) parent.smoothScrollToPosition(parent.getChildAdapterPosition(child).coerceAtLeast(0))
            parent = parent.parent
            child = child.parent as View
        }
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        ShadowLooper.idleMainLooper()
    }

    private fun words(view: View): Boolean = when {
        view.visibility != View.VISIBLE -> false
        view is TextView -> view.text.isNotBlank() || !view.hint.isNullOrBlank() || view.compoundDrawables.any { it != null }
        view is ViewGroup -> (0 until view.childCount).any { words(view.getChildAt(it)) || image(view.getChildAt(it)) }
        else -> false
    }

    private fun image(view: View): Boolean =
        view.visibility == View.VISIBLE && view.width > 0 && view.height > 0 &&
            (view is ImageView && view.drawable != null || view !is ViewGroup && view !is TextView && view.background != null)

    fun name(view: View) = if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)
}
