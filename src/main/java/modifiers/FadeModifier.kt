/*
 * Stateless per frame: alpha depends only on the age passed in.
 */
package modifiers

import android.view.animation.Interpolator
import app.particles.Particle

/**
 * Moves a particle's alpha from initialValue to finalValue between startMs and endMs of its life,
 * along the interpolator; before startMs it holds initialValue, after endMs finalValue.
 */
class FadeModifier(
    private val initialValue: Int,
    private val finalValue: Int,
    private val startMs: Long,
    private val endMs: Long,
    private val interpolator: Interpolator
) : ParticleListener {

    override fun apply(particle: Particle, milliseconds: Long) {
        when {
            // When endMs is not after startMs, these two branches cover every age, so the division
            // below never sees zero.
            milliseconds <= startMs -> particle.setAlpha(initialValue)
            milliseconds >= endMs -> particle.setAlpha(finalValue)
            else -> {
                val fraction = interpolator.getInterpolation((milliseconds - startMs).toFloat() / (endMs - startMs))
                // Worked: 255 to 0 over 0 to 1000 ms, linear, at 250 ms gives fraction 0.25 and
                // alpha 191.25, truncated to 191.
                particle.setAlpha((initialValue + (finalValue - initialValue) * fraction).toInt())
            }
        }
    }
}
