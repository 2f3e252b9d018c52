/*
 * Turns one random angle into x and y velocities scaled by width and height.
 */
package initializers

import app.particles.Particle
import java.util.Random

/**
 * Sends each particle off at an angle in [minAngle, maxAngle) degrees, on an ellipse of speeds
 * width (across) by height (down), in pixels per millisecond.
 */
class ScatterModifier(
    private val width: Float,
    private val height: Float,
    private val minAngle: Int,
    private val maxAngle: Int
) : ParticleModifier {

    override fun initParticle(particle: Particle, random: Random) {
        // If maxAngle is not above minAngle, minAngle is used and nextInt is not called.
        val angle = if (maxAngle > minAngle) minAngle + random.nextInt(maxAngle - minAngle) else minAngle
        val radians = Math.toRadians(angle.toDouble())
        // Angle 90 gives x about 0 and y equal to height.
        particle.setVelocityX((width * Math.cos(radians)).toFloat())
        particle.setVelocityY((height * Math.sin(radians)).toFloat())
    }
}
