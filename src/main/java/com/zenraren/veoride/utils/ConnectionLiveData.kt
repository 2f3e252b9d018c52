package com.zenraren.veoride.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import timber.log.Timber

/**
 * A generic class that can provide a stream of Booleans (true mean isconnected)
 * to different components of the app
 */
class ConnectionLiveData(context: Context) : LiveData<Boolean>() {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var networkCallback: NetworkCallback? = null
    /**
     * Holds networks that have internet capability; connected means this set is non-empty.
     */
    private val activeNetworks: HashSet<Network> = HashSet()

    /**
     * Post whether any active network is known.
     */
    private fun publishConnectionState() {
        // postValue is used because network callbacks are not delivered on the main thread.
        postValue(activeNetworks.size > 0)
    }

    /**
     * Listen for network changes.
     */
    private fun createNetworkCallback(): NetworkCallback {
        return object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                Timber.d("onAvailable: $network")
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                val hasInternetCapability = networkCapabilities?.hasCapability(
                    NetworkCapabilities.NET_CAPABILITY_INTERNET)
                Timber.d("onAvailable: $network, $hasInternetCapability")
                // A network without internet capability is not added, but the current state is
                // still published.
                if (hasInternetCapability == true) { // Check if network has internet, then update network state.
                    activeNetworks.add(network)
                }
                publishConnectionState()
            }

            override fun onLost(network: Network) {
                Timber.d("onLost: $network")
                // Removing a network that was never added is harmless; the state is republished
                // either way.
                activeNetworks.remove(network)
                publishConnectionState()
            }
        }
    }

    /**
     * Start listening to active networks when live data has observers
     */
    override fun onActive() {
        // Publishes the cached state at once so a new observer gets a value before any callback
        // fires.
        publishConnectionState() // report network state
        Timber.d("Network count: " + activeNetworks.size) // log network count
        // The same callback object is reused so onInactive unregisters exactly what onActive
        // registered.
        if (networkCallback == null) { // Create network callback
            networkCallback = createNetworkCallback()
        }
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        try { // Register network callback
            connectivityManager.registerNetworkCallback(networkRequest, networkCallback!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregister network state listener
     */
    override fun onInactive() {
        try {
            // Pairs with the registration in onActive; a failure here is only printed.
            connectivityManager.unregisterNetworkCallback(networkCallback!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activeNetworks.clear()
    }
}
