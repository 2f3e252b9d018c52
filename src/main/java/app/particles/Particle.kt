/*
 * Represents one bitmap particle that moves on a fixed path from its spawn point. The emitter
 * first calls place to set the center and lifespan, then configure to set the start time and the
 * per-frame listeners. After that, update runs each frame. It works out the age in ms, sets
 * position and rotation from that age, runs the listeners in list order, and returns false once
 * the particle has expired. draw turns the current state into a matrix and paint alpha.
 */
package app.particles

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import modifiers.ParticleListener

open class Particle {

    private var currentRotation = 0f
    private var rotationSpeed = 0f
    private var velocityX = 0f
    private var velocityY = 0f
    private var accelerationX = 0f
    private var accelerationY = 0f
    private val matrix = Matrix()
    private val paint = Paint()
    private var bitmap: Bitmap? = null
    private var modifiers: List<ParticleListener>? = null
    private var startX = 0f
    private var startY = 0f
    private var posX = 0f
    private var posY = 0f
    private var scale = 1f
    private var alpha = 255
    private var initialRotation = 0f
    private var startTime = 0L
    private var lifeSpan = 0L
    private var halfWidth = 0
    private var halfHeight = 0

    constructor()

    constructor(bitmap: Bitmap) : this() {
        this.bitmap = bitmap
    }

    fun configure(time: Long, modifiers: List<ParticleListener>): Particle {
        startTime = time
        this.modifiers = modifiers
        return this
    }

    fun draw(canvas: Canvas) {
        matrix.reset()
        // Rotation and scale pivot on the bitmap's center in its own coordinates, and run before
        // the translation, so the particle turns and shrinks in place.
        matrix.postRotate(currentRotation, halfWidth.toFloat(), halfHeight.toFloat())
        matrix.postScale(scale, scale, halfWidth.toFloat(), halfHeight.toFloat())
        matrix.postTranslate(posX, posY)

        paint.alpha = alpha
        canvas.drawBitmap(bitmap!!, matrix, paint)
    }

    /**
     * Only scale and alpha go back to defaults; velocity and rotation keep their old values until
     * the emission initializers set them again.
     */
    fun reset() {
        scale = 1f
        alpha = 255
    }

    fun place(lifeSpan: Long, posX: Float, posY: Float) {
        // Posts in posX/posY name the center, so half the bitmap size is taken off: a 40x20 bitmap
        // placed at (100, 50) gets a top-left corner of (80, 40).
        halfWidth = bitmap!!.width / 2
        halfHeight = bitmap!!.height / 2
        startX = posX - halfWidth
        startY = posY - halfHeight
        this.posX = startX
        this.posY = startY
        this.lifeSpan = lifeSpan
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    fun setInitialRotation(degrees: Float) {
        this.initialRotation = degrees
    }

    fun setRotationSpeed(rotationSpeed: Float) {
        this.rotationSpeed = rotationSpeed
    }

    fun setVelocityX(v: Float) {
        velocityX = v
    }

    fun setVelocityY(v: Float) {
        velocityY = v
    }

    open fun update(time: Long): Boolean {
        val milliseconds = time - startTime

        // A particle whose age equals lifeSpan is still updated; it expires only when its age goes
        // past lifeSpan.
        if (milliseconds > lifeSpan) {
            return false
        }

        // Time is in ms, so velocity is px per ms: with velocityX 0.1, after 500 ms the particle
        // is 50 px right of startX.
        posX = startX + velocityX * milliseconds + accelerationX * milliseconds * milliseconds
        posY = startY + velocityY * milliseconds + accelerationY * milliseconds * milliseconds
        // rotationSpeed is in degrees per second: at 90 and 500 ms this adds 45 degrees to
        // initialRotation.
        currentRotation = (initialRotation + rotationSpeed * milliseconds / 1000)

        var i = 0
        // configure must run before update, or this dereference throws; listeners run after the
        // motion step, so they can override what it set.
        val l = modifiers!!.size
        while (i < l) {
            modifiers!![i].apply(this, milliseconds)
            i++
        }

        return true
    }
}
