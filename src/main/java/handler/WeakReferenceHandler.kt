/*
 * Posts always run on the main looper, whatever thread builds it; a subclass's handleMessage must
 * null-check getReference() before using the owner.
 */
package handler

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * A main-thread Handler that holds its owner (a fragment or dialog) only weakly, so a queued
 * message cannot keep a closed screen alive; getReference() is null once the owner is gone.
 */
open class WeakReferenceHandler<T>(reference: T?) : Handler(Looper.getMainLooper()) {
    private val reference = WeakReference(reference)

    fun getReference(): T? = reference.get()
}
