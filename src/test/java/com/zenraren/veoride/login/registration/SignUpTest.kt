/*
 * Runs the sign-up flow's ViewModel and VerificationController against an in-process VeoServer,
 * with RxJava's io and main schedulers replaced by trampoline so each call runs on the calling
 * thread. setUp points the API url at the server, gives VeorideApplication its app context, clears
 * any saved token, sends a code to a fixed number and waits until the support-action LiveData
 * holds a value. Each test reads the code the server stored by reflection and submits it through
 * logIn. tearDown stops the server and resets both plugin hooks so later tests get the normal
 * schedulers.
 */
package com.zenraren.veoride.login.registration

import android.app.Application
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.utils.SharedPrefsUtils
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.VeoServer

/**
 * The sign-up steps through the shared ViewModel and VerificationController against the server
 * stand-in. VeorideApplication can't run under test until the Dagger graph lands, so its app context
 * is set here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignUpTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val viewModel = TestVerificationViewModel()

    @Before
    fun setUp() {
        // Port 0 lets the server choose a free port, which start returns for the url.
        System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        VeorideApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, context)
        SharedPrefsUtils.saveToken(context, null)
        // With trampoline, subscribeOn and observeOn hops run at once on the thread that
        // subscribes, so a result is in its LiveData when the call returns or soon after an idle.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        VerificationController().apply { bindViewModel(viewModel) }.sendVerificationCode("5551234567")
        waitFor { viewModel.customerSupportActionLive.value }
    }

    @After
    fun tearDown() {
        VeoServer.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms between reads, about five
     * seconds in all, and returns the first non-null value; on timeout it returns null, which
     * callers don't check, so a timeout shows up as the next assertion failing.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun sentCode(): String {
        val store = VeoServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val codes = store.javaClass.getDeclaredField("smsCodes").apply { isAccessible = true }.get(store) as Map<*, *>
        // The stored codes are keyed by the phone as a Long, and each entry is an array whose
        // first element is the code read here.
        return (codes[5551234567L] as Array<*>)[0] as String
    }

    private fun logIn(code: String) {
        viewModel.verificationCode.value = code
        viewModel.verifyCode()
        waitFor { viewModel.verifyCodeResult.value }
    }

    @Test
    fun wrongCodeGives4002() {
        // Chooses a code that surely differs from the one sent: 000000, or 111111 when 000000
        // happens to be the real one.
        logIn(if (sentCode() == "000000") "111111" else "000000")
        assertEquals(4002, viewModel.verifyCodeResult.value)
        // A refused code must leave no token saved.
        assertNull(SharedPrefsUtils.getToken(context))
    }

    @Test
    fun promoCodeRedeemsOnceAndAnInvalidOneIsRefused() {
        logIn(sentCode())
        viewModel.promoCode.value = "WELCOME5"
        viewModel.redeemPromoCode()
        assertEquals(0, viewModel.promoRedeemResult.value)
        viewModel.promoCode.value = "NOSUCHCODE"
        viewModel.redeemPromoCode()
        assertEquals(4010, viewModel.promoRedeemResult.value)
    }
}
