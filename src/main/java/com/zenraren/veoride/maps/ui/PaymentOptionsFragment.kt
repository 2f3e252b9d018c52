/*
 * Presents two payment buttons that do no navigation themselves: each posts an Event carrying a
 * fixed string key to the default EventBus, and whatever subscribes to Event decides where to go.
 * The fragment stays registered on the bus from onAttach to onDetach, a span longer than its view,
 * whose binding is nulled in onDestroyView.
 */
package com.zenraren.veoride.maps.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.message.Event
import app.binding.FragmentConnectedPaymentBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PaymentOptionsFragment : BaseFragment() {
    private var binding: FragmentConnectedPaymentBinding? = null
    private val bindingLocal: FragmentConnectedPaymentBinding get() = binding!!

    companion object Factory {
        fun newInstance(): PaymentOptionsFragment = PaymentOptionsFragment()
    }

    private fun onAddPaymentClick(view: View) {
        EventBus.getDefault().post(Event("event_nav_to_add_payment_method"))
    }

    private fun onCancelWalletClick(view: View) {
        EventBus.getDefault().post(Event("event_nav_to_my_wallet_cancel"))
    }

    override fun onAttach(context: Context) {
        super.onAttach(requireContext())
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentConnectedPaymentBinding.inflate(inflater, container, false)
        return bindingLocal.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindingLocal.addFundsButton.setOnClickListener { onAddPaymentClick(it) }
        bindingLocal.cancelButton.setOnClickListener { onCancelWalletClick(it) }
    }

    @Subscribe
    fun onReceive(event: Event?) {

    }
}
