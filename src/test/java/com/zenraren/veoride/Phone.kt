/*
 * Sets up the device side of a Robolectric run for the app. install wires, in order: the BLE
 * service's binding, the camera, the network, a WorkManager instance, activities that receive
 * view, dial and send intents, and one simulated scooter per vehicle MAC read from a JSON file.
 * online can be called again later; the told set makes each registered network callback receive
 * onAvailable only once. answered is a wait condition combining OkHttp's running-call count with
 * main-looper idleness. launch starts an activity with main-thread posts held back by a sync
 * barrier.
 */
package com.zenraren.veoride

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.IntentFilter
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.gson.JsonParser
import com.zenraren.veoride.net.client.ApiClient
import okhttp3.OkHttpClient
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothGatt
import scooter.Scooter
import java.io.File
import com.sunshine.blelibrary.service.BLEService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Collections
import java.util.WeakHashMap

/** The phone's own part: its lock service and camera, its network, and starting screens. */
object Phone {
    /**
     * The phone's lock service answers the app's binding, its camera ([PhoneCamera]) films for the app, the app's
     * WorkManager runs its work once the network is there, it has a browser, a dialer and a share target, and its
     * Bluetooth is on with the owners' scooters of the server's data beside it.
     */
    fun install(context: Application) {
        // A bindService call for the BLE service's component receives the binder returned by a
        // Robolectric-built BLEService's onBind.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName(context, BLEService::class.java), Robolectric.buildService(BLEService::class.java).get().onBind(Intent())
        )
        PhoneCamera.install(context)
        // The app's process bears its package's name, and WorkManager starts with the app (its instance is static)
        context.applicationInfo.processName = context.packageName
        online(context)
        val work = Configuration.Builder().build()
        // setDelegate replaces WorkManager's static instance, so the app's WorkManager.getInstance
        // calls return this one, built on the given configuration.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, work, WorkManagerTaskExecutor(work.taskExecutor)))
        apps(context)
        scooters(context)
    }

    /** The other apps that the app's links, calls and shares go to. */
    private fun apps(context: Context) {
        val filters = mapOf(
            "browser" to IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https") },
            "dialer" to IntentFilter(Intent.ACTION_DIAL).apply { addDataScheme("tel") },
            "share" to IntentFilter(Intent.ACTION_SEND).apply { addDataType("text/plain") },
        )
        for ((name, filter) in filters) {
            // The name becomes both package and class prefix; for example, "browser" gives the
            // component phone.browser/phone.browser.Main.
            val app = ComponentName("phone.$name", "phone.$name.Main")
            shadowOf(context.packageManager).addActivityIfNotPresent(app)
            // CATEGORY_DEFAULT is added because startActivity only resolves implicit intents to
            // activities whose filters include that category.
            shadowOf(context.packageManager).addIntentFilterForActivity(app, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    /** The owners' scooters beside the phone, by their MAC. */
    val scooters = HashMap<String, Scooter>()

    /**
     * Bluetooth is on and notifications too; each owner's scooter of the server's data (stubs/server/area.json, or
     * -Dveoride.server.data) is beside the phone, new from the shop ([Scooter]), and answers a connection at once.
     */
    private fun scooters(context: Context) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // The map lives in the object across runs, so clearing it stops scooters from an earlier
        // install from lingering.
        scooters.clear()
        // The system property, when set, replaces the default path. A relative path resolves
        // against the working directory.
        val data = File(System.getProperty("veoride.server.data") ?: "stubs/server/area.json")
        // Every entry of privateVehicles must carry a string mac; a missing array or key throws,
        // which fails the setup.
        for (vehicle in JsonParser.parseString(data.readText()).asJsonObject.getAsJsonArray("privateVehicles")) {
            val mac = vehicle.asJsonObject["mac"].asString
            val scooter = Scooter().also { scooters[mac] = it }
            // The interceptor runs when the app connects to that MAC's GATT. The scooter wraps the
            // app's callback so it sees what the app receives, and its service and notifying
            // characteristic are offered on that connection.
            shadowOf(adapter.getRemoteDevice(mac)).setGattConnectionInterceptor {
                val gatt = Shadow.extract<ShadowBluetoothGatt>(it)
                gatt.setGattCallback(scooter.attach(gatt.gattCallback))
                gatt.addDiscoverableService(scooter.service)
                gatt.allowCharacteristicNotification(scooter.notifyCharacteristic)
                // Posted to the main looper, so the connection callback arrives after connectGatt
                // has returned, once the main looper runs.
                Handler(Looper.getMainLooper()).post { gatt.notifyConnection(mac) }
            }
        }
    }

    /** The app's network callbacks that have heard of the phone's network. */
    private val told = Collections.newSetFromMap(WeakHashMap<ConnectivityManager.NetworkCallback, Boolean>())

    /**
     * The phone is online: its network has the internet, and each network callback that the app registers hears
     * that the network is available, as the system tells a new callback.
     */
    fun online(context: Context) {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        // With no active network, nothing is changed and no callback is told.
        val network = manager.activeNetwork ?: return
        // Capabilities are only replaced when internet is missing, so later calls keep whatever
        // capabilities are already set.
        if (manager.getNetworkCapabilities(network)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) != true) {
            shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            })
        }
        // add returns false for a callback already told, so each callback hears onAvailable once
        // across all calls. The weak set lets unregistered callbacks be collected.
        for (callback in shadowOf(manager).networkCallbacks) if (told.add(callback)) callback.onAvailable(network)
    }

    /**
     * Whether the app's calls to its server have all been answered and the main thread has handled what they brought
     * (a prompt that an answer shows, say).
     */
    fun answered(): Boolean = (ApiClient.getRetrofit(0).callFactory() as OkHttpClient).dispatcher.runningCallsCount() == 0 &&
        shadowOf(Looper.getMainLooper()).isIdle

    /**
     * Starts the screen of [intent] as the phone does, in one step from its creation to its window showing: what the
     * app posts to the main thread meanwhile, such as a server's answer, runs once the window shows. (Robolectric runs
     * the main looper between the steps; a sync barrier holds the posts back, as the phone's one launch message does.)
     */
    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        val queue = Looper.getMainLooper().queue
        // postSyncBarrier is hidden API, so it is called by reflection. The returned token is
        // needed to remove the barrier.
        val barrier = queue.javaClass.getMethod("postSyncBarrier").invoke(queue) as Int
        try {
            // setup runs create, start, postCreate, resume and makes the window visible in one go.
            return Robolectric.buildActivity(type, intent).setup()
        } finally {
            // Removing the barrier in finally keeps the main queue from staying blocked for the
            // rest of the test if setup throws.
            queue.javaClass.getMethod("removeSyncBarrier", Int::class.java).invoke(queue, barrier)
        }
    }
}
