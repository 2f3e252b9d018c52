/*
 * Builds the wallet page and feeds it from the activity-scoped WalletViewModel: observers fill the
 * balance and rebuild the payment list, and a delete result triggers a fresh list fetch. The list
 * is fetched only after the Google Pay readiness check returns, so the adapter is first built with
 * the final flag; the balance is fetched right away. Sub-pages replace this page on the back
 * stack, so returning here recreates the view and repeats the fetches.
 */
package com.zenraren.veoride.wallet.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WalletMainBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.utils.PaymentUtils
import com.zenraren.veoride.wallet.AddPaymentMethodFragment
import com.zenraren.veoride.wallet.AddPromoFragment
import com.zenraren.veoride.wallet.WalletViewModel
import com.zenraren.veoride.wallet.adapter.PaymentAdapter
import com.zenraren.veoride.wallet.deposit.DepositFragment

/**
 * The wallet's start page: the balance, the payment methods (a row opens the sheet to set the
 * default card or delete one), and the ways to add funds, a card or a promo code. The arguments
 * from_payment_failed_dialog, from_auto_renew_failed_dialog and from_manage_membership_dialog say
 * that a failed payment sent the rider here: the cards are then marked and the notice shown.
 */
class WalletMainFragment : BaseFragment() {

    private var _binding: WalletMainBinding? = null
    private val binding get() = _binding!!
    private val viewModel: WalletViewModel by activityViewModels()
    /**
     * False until the readiness check finishes, and read each time the list observer builds an
     * adapter.
     */
    private var showGooglePay = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WalletMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any one of the three flags is enough. With no arguments the comparison with true gives
        // false.
        val paymentFailed = arguments?.let {
            it.getBoolean("from_payment_failed_dialog") || it.getBoolean("from_auto_renew_failed_dialog") ||
                it.getBoolean("from_manage_membership_dialog")
        } == true
        binding.tvUnableToProcessError.isVisible = paymentFailed
        binding.backButton.setOnClickListener { requireActivity().finish() }
        binding.clAddFunds.setOnClickListener { open(DepositFragment()) }
        binding.clPromos.setOnClickListener { open(AddPromoFragment()) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        viewModel.balance.observe(viewLifecycleOwner) {
            // Loading is turned off on every emission, including a null one, before the value is
            // checked.
            viewModel.loading.value = false
            it ?: return@observe
            // A negative balance uses the negative-format string with the absolute value, so -3.5
            // shows as 3.5 in that format and in red. Zero counts as non-negative and shows in
            // green.
            binding.balanceTextView.text = if (it < 0.0) getString(R.string.str_balance_negative, -it)
            else getString(R.string.str_balance, it)
            binding.balanceTextView.setTextColor(
                ContextCompat.getColor(requireContext(), if (it < 0.0) R.color.error_red else R.color.balance_green)
            )
        }
        viewModel.paymentMethods.observe(viewLifecycleOwner) { response ->
            viewModel.loading.value = false
            // A null response, a non-zero code or missing data leaves the current adapter
            // unchanged.
            val methods = response?.takeIf { it.code == 0 }?.data ?: return@observe
            // Google Pay's stored method has its own row; the cards are the rest.
            val googlePay = methods.firstOrNull { it.tokenizationMethod == "android_pay" }
            // The identity comparison removes only that one Google Pay object: [cardA, gp, cardB]
            // gives cards [cardA, cardB].
            val cards = ArrayList(methods.filter { it !== googlePay })
            // A new adapter is built on every list emission, using the current showGooglePay and
            // failure flags.
            binding.recyclerView.adapter = PaymentAdapter(
                requireActivity(), cards, googlePay, showGooglePay, false, paymentFailed
            ).apply {
                setOnAddCardListener { open(AddPaymentMethodFragment()) }
                // A missing token is passed as an empty string instead of skipping the call, as in
                // every request on this page.
                setOnPaymentMethodListener { viewModel.setPaymentMethodDefault(viewModel.getToken() ?: "", it.id) }
                setOnPaymentIdListener { viewModel.deletePaymentMethod(viewModel.getToken() ?: "", it) }
            }
        }
        viewModel.getDeleteResult().observe(viewLifecycleOwner) {
            it ?: return@observe
            // Reset before refetching so that a re-delivered result doesn't start another fetch.
            viewModel.getDeleteResult().value = null
            viewModel.getPaymentMethodList(viewModel.getToken() ?: "")
        }

        // Google Pay is offered only when its client says the device is ready to pay.
        PaymentUtils.createPaymentsClient(requireActivity(), 1)
            .isReadyToPay(PaymentUtils.createIsReadyToPayRequest())
            .addOnCompleteListener { task ->
                showGooglePay = task.isSuccessful && task.result == true
                // Runs whether the check succeeded or not; a failed check leaves Google Pay
                // hidden. The callback touches no view, only this field and the view model.
                viewModel.getPaymentMethodList(viewModel.getToken() ?: "")
            }
        viewModel.getUserCurrentBalance(viewModel.getToken() ?: "")
    }

    override fun onResume() {
        super.onResume()
        // Publishes this page's class name each time it resumes, including on return from a page
        // opened over it.
        viewModel.fragmentName.value = WalletMainFragment::class.simpleName
    }

    private fun open(fragment: Fragment) {
        // Keeps this page on the back stack, so Back returns here with a recreated view.
        parentFragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
