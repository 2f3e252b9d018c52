/*
 * A bottom-anchored, non-cancelable dialog that offers to turn auto-renew back on. Its view
 * binding lives from onCreateView to onDestroyView, while its state comes from the
 * MembershipViewModel shared with the host activity. Tapping enable calls enableAutoRenew, and the
 * view model's loading flag shows or hides a loading overlay. A true autoRenewResult stores the
 * autorenew flag, refetches membership and reward status, then closes the dialog.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import app.binding.ReEnableVeoPlusBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.utils.putBoolean2

class ReEnableVeoPlusDialog : BaseDialogFragment() {
    private var _binding: ReEnableVeoPlusBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private val viewModel by activityViewModels<MembershipViewModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReEnableVeoPlusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the destroyed view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Full-width dialog anchored to the bottom of the screen
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val layoutParams = window.attributes
            layoutParams?.width = dm.widthPixels
            layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams?.gravity = Gravity.BOTTOM
            window.attributes = layoutParams
            // Back presses and outside taps no longer dismiss the dialog; only the close button or
            // a successful result does.
            isCancelable = false
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recorded as soon as the view exists, whether or not the user acts.
        putBoolean2("reenable_veo_plus_shown", true)
        viewModel.autoRenewResult.observe(this) {
            // A null or false result leaves the dialog open.
            if (it?.data == true) {
                putBoolean2("autorenew", true)
                viewModel.fetchCurrentMembershipAndRewardStatus(token)
                dismiss()
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            if(it) {
                binding.loadingView.visibility = View.VISIBLE
            } else {
                binding.loadingView.visibility = View.GONE
            }
        }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.enableButton.setOnClickListener {
            viewModel.enableAutoRenew(token)
        }
    }
}
