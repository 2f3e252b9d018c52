package com.zenraren.veoride.wallet

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.CardParams
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.login.registration.TestVerificationViewModel
import com.zenraren.veoride.login.registration.VerificationController
import com.zenraren.veoride.redeem.RedeemPromoCodeRequest
import com.zenraren.veoride.utils.SharedPrefsUtils
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.bean.AddCardResult
import com.zenraren.veoride.wallet.bean.AddDepositWithIdRequest
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.VeoServer

/** The wallet's jobs through WalletViewModel against the server stand-in, logged in as SignUpTest does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WalletTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var vm: WalletViewModel
    private lateinit var token: String

    @Before
    fun setUp() {
        System.setProperty("veoride.api.url", "http://127.0.0.1:${VeoServer.start(0)}/")
        // VeorideApplication can't run under test until the Dagger graph lands: its context is set here.
        VeorideApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, context)
        VeorideApplication::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null,
            VeorideApplication().also {
                ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                    .apply { isAccessible = true }.invoke(it, context)
            })
        PaymentConfiguration.init(context, "pk_test_local")
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val signUp = TestVerificationViewModel()
        VerificationController().apply { bindViewModel(signUp) }.sendVerificationCode("5557654321")
        waitFor { signUp.customerSupportActionLive.value }
        val store = VeoServer::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
        val codes = store.javaClass.getDeclaredField("smsCodes").apply { isAccessible = true }.get(store) as Map<*, *>
        signUp.verificationCode.value = (codes[5557654321L] as Array<*>)[0] as String
        signUp.verifyCode()
        waitFor { signUp.verifyCodeResult.value }
        token = SharedPrefsUtils.getToken(context)!!
        vm = WalletViewModel()
    }

    @After
    fun tearDown() {
        VeoServer.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun <T> waitFor(read: () -> T?): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun balance(): Double {
        vm.balance.value = null
        vm.getUserCurrentBalance(token)
        return waitFor { vm.balance.value }!!
    }

    private fun cards(): List<String> {
        vm.paymentMethods.value = null
        vm.getPaymentMethodList(token)
        return waitFor { vm.paymentMethods.value }!!.data!!.map { it.last4!! }
    }

    private fun addCard(number: String): AddCardResult {
        var result: AddCardResult? = null
        vm.addCard(CardParams(number, 12, 2099, "123")) { result = it }
        return waitFor { result }!!
    }

    @Test
    fun walletShowsBalanceAndCardsAndAddsATypedCard() {
        assertEquals(0.0, balance(), 0.001)
        assertEquals(emptyList<String>(), cards())
        assertEquals(-1, addCard("4242424242424241").getCode())
        assertEquals(emptyList<String>(), cards())
        assertEquals(200, addCard("4242424242424242").getCode())
        waitFor { vm.addCardResult().value }
        assertEquals(listOf("4242"), cards())
    }

    private fun WalletViewModel.addCardResult() = getAddCardResult()

    @Test
    fun setDefaultAndDeleteChangeTheServersList() {
        addCard("4242424242424242"); waitFor { vm.getAddCardResult().value }
        vm.getAddCardResult().value = null
        addCard("5555555555554444"); waitFor { vm.getAddCardResult().value }
        val second = waitFor { vm.paymentMethods.value?.data?.takeIf { it.size == 2 } }!![1]
        vm.setPaymentMethodDefault(token, second.id!!)
        waitFor { vm.getDefaultResult().value }
        assertEquals(listOf("4444", "4242"), cards())
        vm.deletePaymentMethod(token, second.id!!)
        assertEquals(0, waitFor { vm.getDeleteResult().value }!!.code)
        assertEquals(listOf("4242"), cards())
    }

    @Test
    fun depositRaisesTheBalanceAndADeclinedCardGivesItsMessage() {
        vm.addNewPaymentCard(token, AddCardRequest("tok_visa_4242"))
        val card = waitFor { vm.paymentMethods.value?.data?.firstOrNull() }!!
        vm.deposit(token, 71, AddDepositWithIdRequest(card.id))
        assertEquals(0, waitFor { vm.depositResult.value }!!.code)
        assertEquals(22.0, balance(), 0.001)
        vm.depositResult.value = null
        vm.deposit(token, 70, AddDepositWithIdRequest("tok_chargeDeclined"))
        val declined = waitFor { vm.depositResult.value }!!
        assertEquals(800003, declined.code)
        assertEquals("Your card was declined.", declined.msg)
        assertEquals(22.0, balance(), 0.001)
    }

    @Test
    fun autoReloadSwitchesOnTheServer() {
        vm.setIsAutoReload(token, true)
        assertEquals(0, waitFor { vm.autoReloadResult.value }!!.code)
        vm.getIsAutoReload(token)
        assertEquals(true, waitFor { vm.getAutoReloadSettings().value }!!.isAutoReloaded)
    }

    @Test
    fun promoCodeAddsCreditAndAnExpiredOneIsRefused() {
        vm.redeemPromoCode(token, RedeemPromoCodeRequest("WELCOME5"))
        assertEquals(0, waitFor { vm.redeemResult.value }!!.code)
        assertEquals(5.0, balance(), 0.001)
        vm.redeemResult.value = null
        vm.redeemPromoCode(token, RedeemPromoCodeRequest("SPRING19"))
        assertEquals(4009, waitFor { vm.redeemResult.value }!!.code)
    }

    @Test
    fun inviteShowsTheServersInvitationCode() {
        vm.getInvitationCode(token)
        assertTrue(waitFor { vm.invitationCode.value }!!.data!!.inviteCode!!.startsWith("FRIEND"))
    }
}
