package com.zenraren.veoride.membership.veoplus

import android.app.Application
import com.zenraren.veoride.membership.MembershipServer
import com.zenraren.veoride.membership.MembershipServer.token
import com.zenraren.veoride.membership.MembershipServer.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Subscribing to VeoPlus through MembershipViewModel buys the plan on the server; a refused card buys nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscribeVeoPlusTest {
    private val viewModel by lazy { MembershipViewModel() }

    @Before
    fun setUp() = MembershipServer.start()

    @After
    fun tearDown() = MembershipServer.stop()

    private fun current() = viewModel.run {
        currentMembership.value = null
        fetchCurrentMembershipData(token, "")
        waitFor { currentMembership.value }
    }

    @Test
    fun subscribingBuysThePlan() {
        MembershipServer.addCard("tok_visa_4242")
        viewModel.fetchAvailableMemberships(token)
        val plan = waitFor { viewModel.availableMemberships.value }!!.data!!.first()
        viewModel.buyMembership(token, plan.id)
        assertEquals(0, waitFor { viewModel.buyResult.value }!!.code)
        val held = current()!!.data!!
        assertEquals(plan.name, held.plan!!.name)
        assertEquals(true, held.autoRenew)
    }

    @Test
    fun aDeclinedCardBuysNothing() {
        MembershipServer.addCard("tok_card_declined")
        viewModel.buyMembership(token, "plus-monthly")
        assertEquals(800003, waitFor { viewModel.buyResult.value }!!.code)
        assertNull(current()!!.data)
    }
}
