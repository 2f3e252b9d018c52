/*
 * Called repeatedly during a particle's life, unlike ParticleModifier, which runs once at
 * emission.
 */
package modifiers

import app.particles.Particle

/**
 * Runs on every update of a live particle, after its motion, with the milliseconds since it was emitted.
 */
interface ParticleListener {
    fun apply(particle: Particle, milliseconds: Long)
}
