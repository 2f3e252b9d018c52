package com.zenraren.veoride

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The phone's own part in starting a screen. */
object Phone {
    /**
     * Starts the screen of [intent] as the phone does, in one step from its creation to its window showing: what the
     * app posts to the main thread meanwhile, such as a server's answer, runs once the window shows. (Robolectric runs
     * the main looper between the steps; a sync barrier holds the posts back, as the phone's one launch message does.)
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        val queue = Looper.getMainLooper().queue
        val barrier = queue.javaClass.getMethod("postSyncBarrier").invoke(queue) as Int
        try {
            return Robolectric.buildActivity(type, intent).setup()
        } finally {
            queue.javaClass.getMethod("removeSyncBarrier", Int::class.java).invoke(queue, barrier)
        }
    }
}
