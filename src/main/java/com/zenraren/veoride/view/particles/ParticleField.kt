/*
 * Custom view that paints a particle list it does not own: setParticles hands the list over, and
 * each onDraw asks every particle to draw itself onto the canvas.
 */
package com.zenraren.veoride.view.particles

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.particles.Particle

@Suppress("unused")
class ParticleField : View {

    constructor (context: Context?) : super(context)
    constructor (context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor (
        context: Context?, attrs: AttributeSet?, defStyle: Int
    ) : super(context, attrs, defStyle)

    private var particles: ArrayList<Particle>? = null

    fun setParticles(particles: ArrayList<Particle>?) {
        this.particles = particles
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Locks on the list object itself, so code that changes the particles must synchronize on
        // the same list, which must be set before the first draw.
        synchronized(particles!!) {
            for (i: Int in particles!!.indices) {
                particles!![i].draw(canvas)
            }
        }
    }
}
