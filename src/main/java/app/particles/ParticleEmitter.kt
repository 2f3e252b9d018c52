/*
 * Emits bitmap particles into a ParticleField overlay that is added to a container view.
 * alignToView turns a view and gravity into an emission box in container coordinates. start then
 * adds the overlay and runs a linear ValueAnimator, whose value is the elapsed ms and feeds
 * updateParticles. Each tick takes particles from the pool until the count matches the rate and
 * updates the live list. Expired particles go back to the pool. The emission initializers run once
 * per particle, and the listeners run every frame. The modifiers must be added before emitting.
 * When the animator ends or is cancelled, finish removes the overlay and calls onFinished.
 */
package app.particles

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.zenraren.veoride.view.particles.ParticleField
import java.lang.ref.WeakReference
import java.util.Random
import java.util.TimerTask
import initializers.ParticleModifier
import initializers.RotationModifier
import initializers.ScatterModifier
import initializers.TranslationModifier
import modifiers.FadeModifier
import modifiers.ParticleListener
import android.graphics.Bitmap

class ParticleEmitter {
    private var container: ViewGroup? = null
    private val random: Random
    private val modifiers: MutableList<ParticleListener>
    private val emitterModifiers: MutableList<ParticleModifier>
    private val pool: MutableList<Particle>
    private val particles: ArrayList<Particle>
    private var capacity = 0
    private var emittedCount = 0
    private var particleField: ParticleField? = null
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var duration: Long = 0
    private var animator: ValueAnimator? = null
    private var density = 0f
    private var frameDelay: Long = 1000 / 30 // run at 30 fps
    /**
     * The task advances its own clock, duration, by frameDelay, which is 33 ms after integer
     * division, each time it runs.
     */
    private val updateTask = UpdateTask(this)
    /**
     * The container's window position, filled in by setContainer, is taken off view positions so
     * that emission bounds are relative to the container.
     */
    private val containerLocation = IntArray(2)
    private var minX = 0
    private var maxX = 0
    private var minY = 0
    private var maxY = 0
    /**
     * The ratio of xdpi to the default density of 160: an xdpi of 320 gives 2, so
     * scaleByDensity(10) returns 20. It is 0 when there is no container.
     */
    private var densityScale = 0f
    private var onFinished: (() -> Unit)? = null

    constructor(activity: Activity, capacity: Int, bitmaps: List<Bitmap>, startTime: Long, resId: Int) : this(activity.findViewById<View>(resId) as ViewGroup, capacity, startTime) {
        val numBitmaps = bitmaps.size

        // Integer division drops the remainder, so capacity 10 with 3 bitmaps pools 9 particles in
        // the order A,B,C,A,B,C,… An empty list throws ArithmeticException.
        val particleCountPerBitmap = capacity / numBitmaps

        for (j in 0 until particleCountPerBitmap) {
            for (i in 0 until numBitmaps) {
                pool.add(Particle(bitmaps[i]))
            }
        }
    }

    constructor(container: ViewGroup?, capacity: Int, startTime: Long) {
        random = Random()
        modifiers = ArrayList()
        emitterModifiers = ArrayList()
        pool = ArrayList()
        particles = ArrayList()

        this.startTime = startTime

        setContainer(container)

        densityScale = container?.context?.resources?.displayMetrics?.xdpi?.div(DisplayMetrics.DENSITY_DEFAULT) ?: 0f

        this.capacity = capacity
    }

    private fun updateParticles(miliseconds: Long) {
        // endTime -1 means emission has no end. Otherwise emission stops at endTime, when the pool
        // runs out, or once emittedCount reaches density times ms. For example, at 50 per second,
        // 200 ms allows 10 particles.
        while ((endTime > 0 && miliseconds < endTime || endTime == -1L) && !pool.isEmpty() && emittedCount < density * miliseconds) {
            emitParticle(miliseconds)
        }

        // The same list object is given to ParticleField through setParticles, so removal is done
        // while holding its lock.
        synchronized(particles) {
            var i = 0

            while (i < particles.size) {
                if (!particles[i].update(miliseconds)) {
                    val particle = particles.removeAt(i)

                    // Stepping back makes up for the shift after removeAt, so the element that
                    // moves into slot i is not skipped.
                    i--

                    pool.add(particle)
                }

                i++
            }
        }

        // postInvalidate can be called from any thread; particleField must be non-null, which only
        // holds between start and finish.
        particleField!!.postInvalidate()
    }

    private fun start(particlesPerSecond: Int, timeToLive: Int) {
        emittedCount = 0
        // Turns the per-second rate into particles per ms, which is the unit the emission check in
        // updateParticles compares against.
        density = particlesPerSecond / 1000f

        particleField = ParticleField(container!!.context)
        container!!.addView(particleField)

        particleField!!.setParticles(particles)

        emitBursts(particlesPerSecond)

        // timeToLive becomes the emission cutoff in ms. The animator runs startTime ms longer,
        // which is also the lifespan emitParticle gives each particle, so particles emitted last
        // can still finish.
        endTime = timeToLive.toLong()

        startAnimator(LinearInterpolator(), endTime + startTime)
    }

    private fun emitBursts(particlesPerSecond: Int) {
        if (particlesPerSecond == 0) {
            return
        }

        // The steps below are traced with duration 4000 ms and 2 per second. duration starts at 0
        // and only UpdateTask moves it forward, so with a smaller value this returns early. The
        // trace gives timeSlot 2 and particlesPerBurst 2000, then updateParticles(2001) and
        // updateParticles(4001).
        val timeSlot = duration / 1000 / particlesPerSecond

        if (timeSlot == 0L) {
            return
        }

        val particlesPerBurst = duration / timeSlot

        var t: Long = 1

        while (t <= timeSlot) {
            updateParticles(particlesPerBurst * t + 1)

            t++
        }
    }

    private fun startAnimator(interpolator: Interpolator, endTime: Long) {
        // The duration equals the end value and the interpolator is linear, so animatedValue is
        // the elapsed ms; toInt truncates endTime values above Int range.
        animator = ValueAnimator.ofInt(0, endTime.toInt())

        animator!!.duration = endTime

        animator!!.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation -> updateParticles((animation.animatedValue as Int).toLong()) })
        animator!!.addListener(object : Animator.AnimatorListener {

            override fun onAnimationCancel(animation: Animator) {
                finish()
            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        animator!!.interpolator = interpolator
        animator!!.start()
    }

    private fun finish() {
        container!!.removeView(particleField)
        particleField = null

        container!!.postInvalidate()

        pool.addAll(particles)

        if (onFinished != null) onFinished!!()
    }

    fun setOnFinished(callback: (() -> Unit)?) {
        onFinished = callback
    }

    fun scaleByDensity(expectedPxValue: Float): Float {
        return expectedPxValue * densityScale
    }

    private fun emitParticle(now: Long) {
        // The loop in updateParticles only calls this while the pool is non-empty. The reset runs
        // before the initializers, so they start from scale 1 and alpha 255.
        val particle = pool.removeAt(0)
        particle.reset()

        for (i in emitterModifiers.indices) {
            emitterModifiers[i].initParticle(particle, random)
        }

        val x = randomOfRange(minX, maxX)
        val y = randomOfRange(minY, maxY)

        // startTime is passed as the lifespan and now as the birth time, so update measures age
        // from emission.
        particle.place(startTime, x.toFloat(), y.toFloat())
        particle.configure(now, modifiers)
        particles.add(particle)

        emittedCount++
    }

    fun emitFrom(emitter: View, particlesPerSecond: Int, timeToLive: Int) {
        emitFromWithGravity(emitter, Gravity.CENTER, particlesPerSecond, timeToLive)
    }

    fun emitFromWithGravity(emitter: View, gravity: Int, particlesPerSecond: Int, timeToLive: Int) {
        alignToView(emitter, gravity)
        start(particlesPerSecond, timeToLive)
    }

    private fun alignToView(view: View, gravity: Int) {
        val viewLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)

        // The horizontal gravity constants share the CENTER_HORIZONTAL bit, so LEFT and RIGHT must
        // be tested first. With no horizontal flag, the box spans the full view width.
        // Gravity.CENTER sets both center flags, so emitFrom emits from a single point.
        if (hasFlag(gravity, Gravity.LEFT)) {
            minX = viewLocation[0] - containerLocation[0]
            maxX = minX
        } else if (hasFlag(gravity, Gravity.RIGHT)) {
            minX = viewLocation[0] + view.width - containerLocation[0]
            maxX = minX
        } else if (hasFlag(gravity, Gravity.CENTER_HORIZONTAL)) {
            minX = viewLocation[0] + view.width / 2 - containerLocation[0]
            maxX = minX
        } else {
            minX = viewLocation[0] - containerLocation[0]
            maxX = viewLocation[0] + view.width - containerLocation[0]
        }

        if (hasFlag(gravity, Gravity.TOP)) {
            minY = viewLocation[1] - containerLocation[1]
            maxY = minY
        } else if (hasFlag(gravity, Gravity.BOTTOM)) {
            minY = viewLocation[1] + view.height - containerLocation[1]
            maxY = minY
        } else if (hasFlag(gravity, Gravity.CENTER_VERTICAL)) {
            minY = viewLocation[1] + view.height / 2 - containerLocation[1]
            maxY = minY
        } else {
            minY = viewLocation[1] - containerLocation[1]
            maxY = viewLocation[1] + view.height - containerLocation[1]
        }
    }

    private fun randomOfRange(min: Int, max: Int): Int {
        return when {
            // nextInt's bound is exclusive, so 10..14 yields 10 to 13. Equal bounds return
            // directly because nextInt(0) throws.
            min == max -> min
            min < max -> {
                random.nextInt(max - min) + min
            }
            else -> {
                random.nextInt(min - max) + max
            }
        }
    }

    /**
     * Adds a fade modifier with alpha values 150 and 255 over the span from
     * `startTime - delay` to `startTime`, in milliseconds.
     */
    fun addFade(delay: Long, interpolator: Interpolator): ParticleEmitter {
        modifiers.add(FadeModifier(150, 255, startTime - delay, startTime, interpolator))
        return this
    }

    fun addRotation(minInitialAngle: Int, maxInitialAngle: Int): ParticleEmitter {
        emitterModifiers.add(RotationModifier(minInitialAngle, maxInitialAngle))
        return this
    }

    fun addTranslation(xSpeed: Float, ySpeed: Float): ParticleEmitter {
        emitterModifiers.add(TranslationModifier(xSpeed, ySpeed))
        return this
    }

    fun addScatter(scatterWidth: Float, scatterHeight: Float): ParticleEmitter {
        // The scatter sizes are scaled by densityScale here, so callers pass unscaled values.
        emitterModifiers.add(ScatterModifier(scaleByDensity(scatterWidth), scaleByDensity(scatterHeight), 0, 360))
        return this
    }

    private fun hasFlag(gravity: Int, flag: Int): Boolean {
        // Every bit of flag must be present in gravity, not just any one of them.
        return (gravity and flag) == flag
    }

    fun setContainer(container: ViewGroup?): ParticleEmitter {
        this.container = container

        // The position is read only here, so alignment uses where the container was when
        // setContainer ran.
        container?.getLocationInWindow(containerLocation)

        return this
    }

    inner class UpdateTask(ps: ParticleEmitter) : TimerTask() {
        /**
         * A weak reference, so a pending task does not keep the emitter alive.
         */
        private val emitterRef: WeakReference<ParticleEmitter> = WeakReference(ps)

        override fun run() {
            val emitter = emitterRef.get()
            if (emitter != null) {
                // The emitter is updated at its current duration first, and only then does the
                // clock move forward.
                emitter.updateParticles(emitter.duration)

                emitter.duration += frameDelay
            }
        }
    }
}
