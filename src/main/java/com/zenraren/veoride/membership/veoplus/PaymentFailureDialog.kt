/*
 * Inflates the failed-payment layout, sets its title, text and button label from string resources,
 * and wires two buttons. Cancel only dismisses. Change-payment opens WalletActivity with the
 * boolean extra from_payment_failed_dialog set, then dismisses. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.zenraren.veoride.membership.veoplus

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PaymentFailedBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.wallet.home.WalletActivity

/** Shown when the VeoPlus purchase was not paid; offers to change the payment method in the wallet. */
class PaymentFailureDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so every !! access below holds only while
     * the view exists.
     */
    private var binding: PaymentFailedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PaymentFailedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.tvTitle.setText(R.string.str_payment_failed_title)
        binding!!.tvDescription.setText(R.string.str_payment_failed_desc)
        binding!!.btnChangePayment.setText(R.string.str_change_payment_method)
        binding!!.btnCancel.setOnClickListener { dismiss() }
        binding!!.btnChangePayment.setOnClickListener {
            val intent = Intent(requireContext(), WalletActivity::class.java)
            // WalletMainFragment checks this same key in its arguments to mark the cards and show
            // the unable-to-process notice.
            intent.putExtra("from_payment_failed_dialog", true)
            startActivity(intent)
            dismiss()
        }
    }
}
