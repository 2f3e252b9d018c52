/*
 * Shows a bottom-anchored dialog that asks the rider to confirm the ride is secured. Confirming
 * calls the OnConfirmListener the caller set through setListener. Cancelling only dismisses, and
 * the report-issue row posts a navigation Event on EventBus before dismissing. The view binding
 * exists only between onCreateView and onDestroyView, and touches outside the dialog do not close
 * it.
 */
package com.zenraren.veoride.unlock

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RideSecuredDialogBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getString2
import org.greenrobot.eventbus.EventBus

class ChainLockInfoDialog : BaseDialogFragment() {
    private var _binding:RideSecuredDialogBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    private var listener:OnConfirmListener? = null

    private val tag = ChainLockInfoDialog::class.java.simpleName


    override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)

        val chainLockKey = getString2("chainlock_key","")
        val isType2 = getBoolean2("TYPE2",false)
        // A stored chain lock key on a TYPE2 lock hides the Bluetooth hint
        if (chainLockKey != "" && isType2)
            binding.llEnsureBtIsOn.visibility = View.GONE

        binding.rideSecured.setOnClickListener(this::onConfirmClick)
        binding.btnCancel.setOnClickListener(this::onCloseClick)
        binding.llReportIssue.setOnClickListener(this::onHelpClick)
    }


    private fun onConfirmClick(v:View) {
        // With no listener set, tapping confirm does nothing at all; the dialog is not even
        // dismissed.
        listener?.let {
            it.onConfirm()
            dismiss()
        }
    }


    private fun onCloseClick(v:View) {
        dismiss()
    }


    private fun onHelpClick(v:View) {
        // Navigation is left to whatever subscriber handles this event name; the dialog closes
        // right after posting.
        EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
        dismiss()
    }


    override fun onCreateView(
        inflater:LayoutInflater,
        container:ViewGroup?,
        savedInstanceState:Bundle?
    ): View {
        _binding = RideSecuredDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Each resume stretches the window to the display width and docks it at the bottom. The
        // transparent background lets the layout's own background show.
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val displayMetrics = DisplayMetrics()
            activity?.let {
                it.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            }

            val params = it.attributes
            params?.width = displayMetrics.widthPixels
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.gravity = Gravity.BOTTOM

            it.attributes = params
        }
    }


    /**
     * The listener lives only in this instance's field, so it must be set again on any new
     * instance of the dialog.
     */
    fun setListener(listener:OnConfirmListener?) {
        this.listener = listener
    }


    interface OnConfirmListener {
        fun onConfirm()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept reachable from the
        // fragment.
        _binding = null
    }
}
