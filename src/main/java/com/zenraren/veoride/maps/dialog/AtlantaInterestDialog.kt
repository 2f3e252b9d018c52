/*
 * Shows a dialog 90% of the screen width whose interested button and not-now text report back
 * through two single-method listeners. The binding exists only between onCreateView and
 * onDestroyView, and onResume resizes the window each time the dialog returns to the foreground.
 * Taps outside the window do not cancel it.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.AtlantaAppealDialogBinding
import com.zenraren.veoride.base.BaseDialogFragment

class AtlantaInterestDialog : BaseDialogFragment() {
    /**
     * Listeners are read when a click happens, so one set after the dialog is shown still takes
     * effect.
     */
    private var confirmListener: ConfirmListener? = null
    private var cancelListener: CancelListener? = null
    private val tag = AtlantaInterestDialog::class.java.simpleName
    private var _binding: AtlantaAppealDialogBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * then.
     */
    private val binding get() = _binding!!
    
    fun setConfirmListener(listener: ConfirmListener?) {
        confirmListener = listener
    }
    
    fun setCancelListener(listener: CancelListener?) {
        cancelListener = listener
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AtlantaAppealDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the view tree be freed while the fragment object may still be
        // held.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            
            val displayMetrics = android.util.DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            
            attributes = attributes?.apply {
                // Width is 90% of the display width in pixels; for example, 1080 px gives 972. The
                // height follows the content.
                width = (displayMetrics.widthPixels * 0.9).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)
        
        // The dialog only closes when a listener is set
        binding.interestedButton.setOnClickListener {
            confirmListener?.let {
                it.onConfirm()
                dismiss()
            }
        }
        
        binding.notNowText.setOnClickListener {
            cancelListener?.let {
                it.onCancel()
                dismiss()
            }
        }
    }
    
    /**
     * Because this is a fun interface, callers can pass a lambda, as in setConfirmListener { ...
     * }.
     */
    fun interface ConfirmListener {
        fun onConfirm()
    }
    
    fun interface CancelListener {
        fun onCancel()
    }
}
