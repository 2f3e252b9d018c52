/*
 * A Robolectric test that drives one burst frame by frame on a paused Choreographer. It checks
 * that the emitter adds a ParticleField to the container, survives a draw mid-burst, then removes
 * the field and calls onFinished.
 */
package app.particles

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.zenraren.veoride.view.particles.ParticleField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ParticleEmitterTest {

    /**
     * Advances the clock in whole 16 ms frames: 500 gives 31 frames (496 ms) and 1600 gives 100
     * frames.
     */
    private fun frames(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }

    @Test
    fun burstDrawsOverTheContainerThenRemovesItsFieldAndCallsOnFinished() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 1 }
        val source = View(activity)
        container.addView(source, FrameLayout.LayoutParams(40, 40))
        activity.setContentView(container)
        // Runs pending layout, so the 40 by 40 source is laid out before emitting.
        shadowOf(Looper.getMainLooper()).idle()

        // As BloomAnimationActivity sets it up: three petal bitmaps, lifespan 1000 ms.
        val petal = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        var finished = false
        val emitter = ParticleEmitter(activity, 100, listOf(petal, petal, petal), 1000, 1)
            .addScatter(0.3f, 0.8f)
            .addTranslation(90f, 180f)
            .addRotation(0, 360)
            .addFade(0, DecelerateInterpolator())
        emitter.setOnFinished { finished = true }
        // One animation frame per 16 ms of clock, as on the phone.
        ShadowChoreographer.setPaused(true)
        emitter.emitFrom(source, 100, 1000)

        // Child 0 is source, so the field the emitter added is expected at index 1.
        val field = container.getChildAt(1) as ParticleField
        frames(500)
        // Drawing into an offscreen bitmap exercises the field's draw code at about 496 ms without
        // a real display.
        field.draw(Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)))
        assertFalse(finished)

        // The animation runs for timeToLive plus the particles' lifespan.
        frames(1600)
        // By now 496 + 1600 = 2096 ms of clock have passed.
        assertTrue(finished)
        // Only source remains, so the field was removed.
        assertEquals(1, container.childCount)
    }
}
