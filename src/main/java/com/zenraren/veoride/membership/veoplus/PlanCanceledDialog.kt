/*
 * Inflates the cancellation-confirmation layout and sets its header, detail text and single
 * button, which only dismisses. The detail text is the canceled-plan string formatted with the end
 * date passed in the arguments.
 */
package com.zenraren.veoride.membership.veoplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CancelMembershipConfirmBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment

/** Confirms that the VeoPlus plan was canceled and until when it stays valid. */
class PlanCanceledDialog : BaseDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and the !! accesses rely on that
     * window.
     */
    private var binding: CancelMembershipConfirmBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CancelMembershipConfirmBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, or no membership_end_date entry, the date is empty and the detail
        // string is formatted with an empty date instead of failing.
        val endDate = arguments?.getString("membership_end_date", "") ?: ""
        binding!!.tvHeader.setText(R.string.str_plan_canceled_title)
        binding!!.tvDetail.text = getString(R.string.str_plan_canceled_desc, endDate)
        binding!!.btnManage.setText(R.string.str_got_it)
        binding!!.btnManage.setOnClickListener { dismiss() }
    }
}
