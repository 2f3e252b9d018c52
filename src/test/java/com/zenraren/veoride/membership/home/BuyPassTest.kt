package com.zenraren.veoride.membership.home

import android.app.Application
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.zenraren.veoride.R
import com.zenraren.veoride.membership.MembershipServer
import com.zenraren.veoride.membership.MembershipServer.waitFor
import com.zenraren.veoride.membership.models.CurrentMembershipData
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import managemembership.ManageMembershipPresenter
import managemembership.ManageMembershipView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * A pass bought from the list (MembershipActivity → details → purchase, paid from the balance) is
 * the current one that ManageMembershipActivity's presenter loads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BuyPassTest.App::class)
class BuyPassTest {
    /** Until the app's Dagger graph runs under test: MembershipActivity gets its presenter as its module makes it. */
    class App : Application(), HasAndroidInjector {
        override fun androidInjector() = AndroidInjector<Any> {
            if (it is MembershipActivity) MembershipActivityInjector.injectPresenter(it, MembershipPresenter(it))
        }
    }

    @Before
    fun setUp() {
        MembershipServer.start()
        MembershipServer.deposit(72, "tok_visa_4242")
    }

    @After
    fun tearDown() = MembershipServer.stop()

    @Test
    fun aBoughtPassIsTheCurrentOne() {
        // The window is up before the list answers, as on a phone (the list drops an answer that comes while it is hidden).
        val membership = Robolectric.buildActivity(MembershipActivity::class.java).create().visible().start().resume().get()
        val list = membership.supportFragmentManager.findFragmentById(R.id.content)!!.requireView()
            .findViewById<RecyclerView>(R.id.available_membership_recyclerview)
        waitFor { list.adapter?.takeIf { it.itemCount == 3 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.sign_up_membership_button).performClick()
        val buy = waitFor { membership.findViewById<Button>(R.id.purchase_button)?.takeIf { it.isEnabled } }!!
        buy.performClick()
        assertTrue(waitFor { membership.isFinishing.takeIf { it } } == true)

        var shown: CurrentMembershipData? = null
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ManageMembershipView::class.java)) { _, m, args ->
            if (m.name == "showCurrentMembership") shown = args[0] as CurrentMembershipData
            null
        } as ManageMembershipView
        ManageMembershipPresenter(view).fetchCurrentMembership(MembershipServer.token)
        assertEquals("Monthly", waitFor { shown }!!.title)
    }
}
