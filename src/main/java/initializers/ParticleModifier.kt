/*
 * Implementations draw their random start values from the Random passed in.
 */
package initializers

import app.particles.Particle
import java.util.Random

/**
 * Sets up a particle once, when it is emitted.
 */
interface ParticleModifier {
    fun initParticle(particle: Particle, random: Random)
}
