/*
 * Gives each test a signed-in rider on a local server. Property initializers run first: they seed
 * an edited area file when one is asked for and start the server. init then builds the app object
 * if needed, installs the phone, points the app's API URL at the server and logs in. Login
 * captures System.out to read the SMS code the server prints, and the token is kept both for call
 * and in the preferences the app reads. stop undoes the server, the properties and the seed file.
 */
package com.zenraren.veoride

import android.content.Context
import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenraren.veoride.base.VeorideApplication
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowLooper
import stubs.server.VeoServer

/**
 * A rider of the server stand-in for the tests: starts the server, signs up by SMS code (read from
 * the server's log), stores the token where the app reads it, and calls endpoints directly. The
 * rider's phone binds the app to its lock service and has a camera ([PhoneCamera]). [area] changes the
 * server's area (stubs/server/area.json).
 */
class Rider(phone: String = "6145550100", area: ((JsonObject) -> Unit)? = null) {

    /**
     * Declared before base, so the property points at the edited copy before the server starts.
     * Without an area edit it stays null, and stop then leaves the property alone.
     */
    private val seed = area?.let {
        val json = JsonParser.parseString(File("stubs/server/area.json").readText()).asJsonObject.also(it)
        File.createTempFile("area", ".json").apply { writeText(json.toString()) }
            .also { file -> System.setProperty("veoride.server.data", file.path) }
    }
    val base = "http://127.0.0.1:${VeoServer.start(0)}"
    private val http = OkHttpClient()
    var token = ""
        private set

    init {
        // Under a plain Application: an app instance over Robolectric's context for the app's preference helpers
        val context = RuntimeEnvironment.getApplication()
        // ContextWrapper.attachBaseContext is protected, hence the reflection; the two fields are
        // set on a null receiver, so they are static.
        if (context !is VeorideApplication) {
            val app = VeorideApplication()
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(app, context)
            for (field in listOf("instance" to app, "appContext" to context))
                VeorideApplication::class.java.getDeclaredField(field.first).apply { isAccessible = true }.set(null, field.second)
        }
        // The phone (its lock service, camera, WorkManager, other apps and Bluetooth), set up before the main looper runs anything
        Phone.install(context)
        System.setProperty("veoride.api.url", "$base/")
        val log = ByteArrayOutputStream()
        val out = System.out
        // The server prints the SMS code to standard output; finally restores System.out even when
        // the request fails.
        System.setOut(PrintStream(log, true))
        try {
            call("POST", "/api/customers/verification-codes?phone=$phone", "")
        } finally {
            System.setOut(out)
        }
        // Only six digits match; with no such line the !! throws and the Rider is never built.
        val code = Regex("SMS code for $phone: (\\d{6})").find(log.toString())!!.groupValues[1]
        // Kept with its Bearer prefix because call sends it verbatim as the Authorization header;
        // it is set only after both requests, so neither of them carries one.
        token = "Bearer " + call("POST", "/api/customers/login", """{"phone":"$phone","code":"$code"}""")
            .asJsonObject["token"].asString
        // commit writes synchronously, so the app sees the token at once; phone must be all digits
        // for toLong.
        context.getSharedPreferences("save_name", Context.MODE_PRIVATE)
            .edit().putString("token", token).putLong("phone", phone.toLong()).commit()
    }

    /** Calls an endpoint; returns the data of a successful envelope. */
    fun call(method: String, path: String, json: String? = null): JsonElement {
        // OkHttp allows no body on GET; other methods with no json still send an empty JSON body,
        // as the unlock call does.
        val body = if (method == "GET") null else (json ?: "").toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(base + path).method(method, body)
        if (token.isNotEmpty()) request.header("Authorization", token)
        val envelope = http.newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        // A nonzero code throws IllegalStateException whose message is the whole envelope.
        check(envelope["code"].asInt == 0) { envelope.toString() }
        // A missing data field comes back as JsonNull rather than null.
        return envelope["data"] ?: JsonNull.INSTANCE
    }

    fun profile(): JsonObject = call("GET", "/api/customers").asJsonObject

    /** A ride on a vehicle along the given points (the first is the vehicle's place); returns its id. */
    fun ride(vehicle: Long, vararg points: Pair<Double, Double>): Long {
        // The group endpoint returns an array; with one vehicle its first entry is the ride. For
        // ride(v, a, b) the calls are create, unlock, location a, location b, end.
        val id = call("POST", "/api/customers/rides/group", """{"vehicleNumbers":[$vehicle]}""").asJsonArray[0].asJsonObject["id"].asLong
        call("POST", "/api/customers/rides/$id/unlock")
        for ((lat, lng) in points) call("POST", "/api/customers/rides/$id/location", """{"location":{"lat":$lat,"lng":$lng}}""")
        call("POST", "/api/customers/rides/group/end", """{"rideIds":[$id]}""")
        return id
    }

    /** Runs the main looper until [done] holds (the server answers on other threads), up to about 5 s. */
    fun until(done: () -> Boolean) {
        // 100 rounds of 50 ms give about 5 s; on timeout it returns without failing, so callers
        // assert afterwards.
        repeat(100) {
            // Runs what the server's answers posted to the main thread before each check.
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(50)
        }
    }

    fun stop() {
        VeoServer.stop()
        System.clearProperty("veoride.api.url")
        // The seed property and file exist only when an area edit was given.
        seed?.let { System.clearProperty("veoride.server.data"); it.delete() }
    }
}
