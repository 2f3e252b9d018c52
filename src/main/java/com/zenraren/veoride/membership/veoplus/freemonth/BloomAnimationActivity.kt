/*
 * Plays a one-shot burst of small coloured diamond particles from an image view, then closes the
 * activity. onCreate inflates the layout and then starts a coroutine tied to the activity
 * lifecycle. The coroutine waits half a second, draws three petal bitmaps, and sets up a
 * ParticleEmitter with scatter, translation, rotation and fade before emitting.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.lifecycle.lifecycleScope
import app.binding.BloomAnimationBinding
import app.particles.ParticleEmitter
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.utils.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BloomAnimationActivity : BaseActivity2() {

    private lateinit var binding: BloomAnimationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BloomAnimationBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        lifecycleScope.launch {
            // lifecycleScope cancels this wait if the activity is destroyed, so no emitter starts
            // after that.
            delay(500)
            
            val items = listOf(
                createPetalBitmap(ContextCompat.getColor(this@BloomAnimationActivity, R.color.ribbon_red)),
                createPetalBitmap(ContextCompat.getColor(this@BloomAnimationActivity, R.color.ribbon_yellow)),
                createPetalBitmap(ContextCompat.getColor(this@BloomAnimationActivity, R.color.ribbon_grey))
            )

            val particleSystem = ParticleEmitter(
                this@BloomAnimationActivity, 100, items, 1000,
                R.id.content
            )
                .addScatter(0.3f,0.8f)
                .addTranslation(90f, 180f)
                .addRotation(0, 360)
                .addFade(0, DecelerateInterpolator())

            // This is registered before emitFrom, so the activity closes by itself once the
            // emitter reports it has finished.
            particleSystem.setOnFinished { finish() }

            particleSystem.emitFrom(binding.ivHolder, 100, 1000)
        }
    }

     private fun createPetalBitmap(color: Int) : Bitmap{
        val width = dpToPx(26f)
        val height = dpToPx(26f)
        // The float pixel size is truncated to whole pixels for the bitmap, while the path below
        // keeps the float values.
        val bitmap = createBitmap(width.toInt(), height.toInt())
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        val paint = Paint().apply {
            this.color = color
            style = Paint.Style.FILL
        }

        // Diamond shape spanning the full height and the middle half of the width
        val path = Path().apply {
            // Example at 78 px: the vertices are (39,0), (58.5,39), (39,78) and (19.5,39). The
            // fill closes the last edge back to the top point.
            moveTo(width / 2, 0f)
            lineTo(width * 3 / 4, height / 2)
            lineTo(width / 2, height )
            lineTo(width / 4, height / 2)
        }
        canvas.drawPath(path, paint)
        return bitmap
    }
}
