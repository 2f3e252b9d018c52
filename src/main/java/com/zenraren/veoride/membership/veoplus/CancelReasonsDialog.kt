/*
 * Collects cancellation reasons for the current plan and hands them back through a listener. The
 * view is inflated in onCreateView and filled once in onViewCreated from the activity-scoped
 * MembershipViewModel, so the boxes reflect whatever currentMembership held at that moment. Later
 * changes are not observed. The Continue button always closes the dialog, whether or not a
 * listener was set.
 */
package com.zenraren.veoride.membership.veoplus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.activityViewModels
import app.binding.CancelReasonsDialogBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment

/**
 * Asks why the VeoPlus plan is being canceled: one check box per reason that the server lists
 * for the current plan (its id as the tag) and a free comment, handed to the listener.
 */
class CancelReasonsDialog : BaseDialogFragment() {

    fun interface CancelReasonsListener {
        fun onReasonsSubmitted(reasons: List<String>, comment: String)
    }

    /**
     * activityViewModels shares the host activity's instance, so the dialog reads data already
     * fetched there and starts no fetch itself.
     */
    private val viewModel: MembershipViewModel by activityViewModels()
    private var binding: CancelReasonsDialogBinding? = null
    /**
     * A plain field that is not saved, so after the fragment is recreated it stays null until
     * setListener is called again.
     */
    private var listener: CancelReasonsListener? = null

    fun setListener(listener: CancelReasonsListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CancelReasonsDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the views are not kept past the view's life; binding!! is valid only between
        // onCreateView and onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.tvCancelReasonTitle.setText(R.string.str_cancel_reasons_title)
        b.tvCancelReasonDescription.text =
            getString(R.string.str_cancel_reasons_desc, arguments?.getString("membership_end_date", ""))
        b.etCommentSection.setHint(R.string.str_cancel_reasons_comment_hint)
        b.btnContinue.setText(R.string.str_continue)
        // toSortedMap orders the boxes by id, so ids "b","a" appear as a then b. If any step of
        // the chain is null, no boxes are added.
        viewModel.currentMembership.value?.data?.cancellationReasons?.toSortedMap()?.forEach { (id, text) ->
            b.flReasons.addView(CheckBox(requireContext()).apply {
                tag = id
                this.text = text
            })
        }
        b.ivCloseBtn.setOnClickListener { dismiss() }
        b.btnContinue.setOnClickListener {
            // Casts every child of flReasons to CheckBox, which relies on the container holding
            // only the boxes added above. Checked ids come out in display order, or as an empty
            // list.
            val reasons = (0 until b.flReasons.childCount)
                .map { b.flReasons.getChildAt(it) as CheckBox }
                .filter { it.isChecked }
                .map { it.tag as String }
            listener?.onReasonsSubmitted(reasons, b.etCommentSection.text.toString())
            dismiss()
        }
    }
}
