/*
 * Builds Retrofit instances that share one lazily built OkHttpClient. Its single interceptor
 * rejects requests while the device reports no connected network. The interceptor reads the stored
 * context on every request, so calling init after the client exists still takes effect. Responses
 * are parsed with Gson, calls can be adapted to RxJava 2 types, and callbacks are posted to the
 * main thread.
 */
package com.zenraren.veoride.net.client

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.net.ConnectivityManager
import com.zenraren.veoride.base.NoInternetException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the app. The base URL is the system property "veoride.api.url"
 * (default: the server stand-in on this machine). The argument of getRetrofit selects the server;
 * the app has only one.
 */
object ApiClient {

    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8088/"

    /**
     * Holds the application context only, so this object keeps no activity alive; it is null until
     * init runs.
     */
    private var appContext: Context? = null

    /** Called once by the Application; with a context every request first checks the network. */
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * With appContext null there is no ConnectivityManager and every request proceeds without a
     * check. With one, a missing or disconnected active network throws before the request is sent.
     */
    private val offlineInterceptor = Interceptor { chain ->
        val cm = appContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        if (cm != null && cm.activeNetworkInfo?.isConnected != true) {
            throw NoInternetException()
        }
        chain.proceed(chain.request())
    }

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().addInterceptor(offlineInterceptor).build()
    }

    /**
     * Each call builds a new Retrofit around the shared client and reads the system property at
     * that moment, so setting it later affects only later calls.
     */
    fun getRetrofit(type: Int): Retrofit =
        Retrofit.Builder()
            .baseUrl(System.getProperty("veoride.api.url", DEFAULT_BASE_URL))
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
