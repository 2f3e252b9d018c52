/*
 * Shows a modal yes/cancel prompt whose layout binding exists only between onCreateView and
 * onDestroyView. A caller creates it with newInstance and registers an OnConfirmListener through
 * setListener. The yes button reports the confirmation to that listener and then closes the
 * dialog, while cancel just closes it. Each time the dialog resumes, its window is resized to nine
 * tenths of the screen width.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenraren.veoride.base.BaseDialogFragment
import app.binding.SingleEndRideConfDialogBinding

class ConfirmDialog : BaseDialogFragment() {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var _binding: SingleEndRideConfDialogBinding? = null
    /**
     * Non-null view of _binding that throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var listener: OnConfirmListener? = null

    companion object {
        fun newInstance(): ConfirmDialog = ConfirmDialog()
    }

    fun setListener(listener: OnConfirmListener?) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SingleEndRideConfDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. The transparent window background lets the layout's own shape
        // show, and the width is 90% of the display width, so a 1080 px wide display gives 972 px.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = DisplayMetrics()
            this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            window.attributes = window.attributes?.apply {
                width = (0.9 * metrics.widthPixels).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps outside the dialog are ignored, so it is left through its buttons.
        dialog?.setCanceledOnTouchOutside(false)
        binding.yesButton.setOnClickListener {
            listener?.run {
                onConfirm()
                dismiss()
            }
        }
        binding.cancelButton.setOnClickListener { dismiss() }
    }
}
