/*
 * Bottom-anchored dialog that asks the user to confirm ending a membership and sends the request
 * through MembershipViewModel. onCreate reads the end date, savings total, reason ids and comment
 * from the arguments. onViewCreated fills the prompt text from those values and wires the buttons.
 * Confirming builds a CancelBody and calls cancelMembership. When cancelResult later carries data
 * equal to true, the dialog shows PlanCanceledDialog with the end date, notifies the listener with
 * its tag and dismisses itself.
 */
package com.zenraren.veoride.membership.veoplus

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.utils.DialogResultListener
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.wallet.membership.CancelBody
import app.binding.FragmentCancelMembershipBinding

class CancelMembershipFragment : BaseDialogFragment() {
    private var listener: DialogResultListener? = null
    /**
     * The listener is called only after a cancel succeeds, and it receives this dialog's tag.
     */
    fun setListener(listener: DialogResultListener) {
        this.listener = listener
    }

    private val viewModel: MembershipViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! uses hold only between those two
     * calls.
     */
    private var binding: FragmentCancelMembershipBinding? = null
    private var veoPlusPrice = ""
    private var membershipEndDate = ""
    private var cancelReasonComment = ""
    private var cancelReasons: List<String> = listOf()
    private var fromWrongMarket = false
    private var totalSavings = 0.00

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            membershipEndDate = it.getString("membership_end_date", "") as String
            fromWrongMarket = it.getBoolean("from_wrong_market", false)
            totalSavings = it.getDouble("total_savings", 0.0)
            cancelReasonComment = it.getString("cancel_reason_comment", "")
            // Each reason must be a numeric string, because onConfirmClick converts them with
            // toInt. A missing list becomes empty, which sends no reasons.
            cancelReasons = it.getStringArrayList("cancel_reasons").orEmpty()
        }
        veoPlusPrice = getString2("veo_plus_price", "5.99")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCancelMembershipBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        window?.let {
            // Set the background color to transparent
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The window takes the full display width and wraps its height to the content, so it
            // sits as a full-width sheet at the bottom.
            val m = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(m)
            val params = window.attributes
            params?.width = m.widthPixels
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null response, null data or a false result leaves the dialog open with no change.
        viewModel.cancelResult.observe(this, { res: GenericResponse<Boolean>? ->
            if (res?.data != null) {
                if (res.data == true) {
                    val isPlanCanceled = PlanCanceledDialog()
                    val b = Bundle()
                    b.putString("membership_end_date", membershipEndDate)
                    isPlanCanceled.arguments = b
                    isPlanCanceled.show(requireActivity().supportFragmentManager, "cancel confirmed")
                    // The listener is notified before dismiss and gets an empty string when the
                    // fragment has no tag.
                    listener?.onValueReceived(tag ?: "")
                    dismiss()
                }
            }
        })

        binding!!.tvCancelDetail.text = getString(R.string.str_cancel_membership_detail, veoPlusPrice)
        // For example, totalSavings 12.5 is formatted as 12.50 in the savings prompt. A value of
        // zero or below uses the no-savings text instead.
        if (totalSavings > 0.0) {
            binding!!.tvCancelQuestion.text =
                getString(
                    R.string.str_are_you_sure_you_want_to_cancel_with_savings,
                    String.format("%.2f", totalSavings)
                )
        } else {
            binding!!.tvCancelQuestion.text = getString(R.string.str_are_you_sure_you_want_to_cancel_no_savings)
        }

        binding!!.btnNotNow.setOnClickListener { onNotNowClick(it) }
        binding!!.btnDismiss.setOnClickListener { onDismissClick(it) }
        binding!!.btnConfirm.setOnClickListener { onConfirmClick(it) }
    }

    /**
     * Not now and dismiss both close the dialog without contacting the view model.
     */
    private fun onNotNowClick(v: View) {
        dismiss()
    }

    private fun onDismissClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        // For example, reasons ["2", "5"] become [2, 5]. A non-numeric entry throws
        // NumberFormatException here, before any request is made.
        val cancelBody = CancelBody(
            reasons = cancelReasons.map { it.toInt() },
            comment = cancelReasonComment
        )
        // The dialog stays open after this call, and the outcome arrives through the cancelResult
        // observer registered in onViewCreated.
        viewModel.cancelMembership(token, cancelBody)
    }
}
