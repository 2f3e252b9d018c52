package com.zenraren.veoride.membership

import android.content.Context
import android.content.ContextWrapper
import api.VerificationApi
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.login.verification.VerifyCodeRequest
import com.zenraren.veoride.maps.CustomerApi
import com.zenraren.veoride.net.client.ApiClient
import com.zenraren.veoride.utils.SharedPrefsUtils
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.server.VeoServer

/**
 * The server stand-in for the membership tests: a logged-in rider (the token stored where the app
 * reads it, the SMS code read from the server's store as in the sign-up test) and, until the
 * Application runs under test, the app instance that the shared prefs helpers read.
 */
object MembershipServer {
    private const val PHONE = 5557654321L
    lateinit var token: String

    fun start() {
        System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        val context = RuntimeEnvironment.getApplication()
        VeorideApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, context)
        VeorideApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }
            .set(null, VeorideApplication().also {
                ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                    .apply { isAccessible = true }.invoke(it, context)
            })
        val api = ApiClient.getRetrofit(1).create(VerificationApi::class.java)
        api.sendSmsCode(PHONE).execute()
        val code = (field(store(), "smsCodes") as Map<*, *>)[PHONE].let { (it as Array<*>)[0] as String }
        val data = api.verifyCode(VerifyCodeRequest(null, code, PHONE, null, 1, null)).execute().body()!!.data!!
        token = "Bearer ${data.token}"
        SharedPrefsUtils.saveToken(context, token)
    }

    fun stop() = VeoServer.stop()

    /** Adds a card whose Stripe token the server charges (a token naming "decline" is refused). */
    fun addCard(tokenId: String) = runBlocking {
        ApiClient.getRetrofit(1).create(CustomerApi::class.java).addCard(token, AddCardRequest(tokenId))
    }

    /** Pays a deposit option into the balance with a one-time card token. */
    fun deposit(depositId: Long, tokenId: String) = runBlocking {
        ApiClient.getRetrofit(1).create(CustomerApi::class.java).addDepositWithId(token, depositId, AddDepositWithIdRequest(tokenId))
    }

    fun store(): Any = VeoServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)

    fun field(o: Any, name: String): Any? = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    fun <T> waitFor(read: () -> T?): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
