package com.zenraren.veoride

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.sunshine.blelibrary.service.BLEService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Collections
import java.util.WeakHashMap

/** The phone's own part: its lock service and camera, its network, and starting screens. */
object Phone {
    /** The phone's lock service answers the app's binding, and its camera ([PhoneCamera]) films for the app. */
    fun install(context: Application) {
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, BLEService::class.java), Robolectric.buildService(BLEService::class.java).get().onBind(Intent())
        )
        PhoneCamera.install(context)
    }

    /** The app's network callbacks that have heard of the phone's network. */
    private val told = Collections.newSetFromMap(WeakHashMap<ConnectivityManager.NetworkCallback, Boolean>())

    /**
     * The phone is online: its network has the internet, and each network callback that the app registers hears
     * that the network is available, as the system tells a new callback.
     */
    fun online(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetwork ?: return
        if (manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
            shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }
        for (callback in shadowOf(manager).networkCallbacks) if (told.add(callback)) callback.onAvailable(network)
    }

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
