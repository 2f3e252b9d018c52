/*
 * Draws an inclusive whole-degree angle: (0, 360) gives one of 361 values. A maxAngle below
 * minAngle makes nextInt throw.
 */
package initializers

import app.particles.Particle
import java.util.Random

/**
 * Starts each particle turned by an angle in [minAngle, maxAngle] degrees.
 */
class RotationModifier(private val minAngle: Int, private val maxAngle: Int) : ParticleModifier {

    override fun initParticle(particle: Particle, random: Random) {
        particle.setInitialRotation((minAngle + random.nextInt(maxAngle - minAngle + 1)).toFloat())
    }
}
