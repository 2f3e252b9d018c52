/*
 * Draws a uniform float once per particle: with (90, 180), a draw of 0.5 gives 135; equal bounds
 * always give minSpeed.
 */
package initializers

import app.particles.Particle
import java.util.Random

/**
 * How fast each particle turns as it travels: a speed in [minSpeed, maxSpeed), in degrees per
 * second (Particle.setRotationSpeed); its velocity is the scatter's.
 */
class TranslationModifier(private val minSpeed: Float, private val maxSpeed: Float) : ParticleModifier {

    override fun initParticle(particle: Particle, random: Random) {
        particle.setRotationSpeed(minSpeed + random.nextFloat() * (maxSpeed - minSpeed))
    }
}
