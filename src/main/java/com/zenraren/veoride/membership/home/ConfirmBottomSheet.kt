/*
 * Shows a bottom sheet with a try-again and a cancel button, each of which runs the callback given
 * through its setter and then closes the sheet. The view binding exists only between onCreateView
 * and onDestroyView, and onViewCreated wires the buttons to it. When shown, the dialog gets a
 * transparent container background and ignores taps outside the sheet.
 */
package com.zenraren.veoride.membership.home

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RetryVerificationDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConfirmBottomSheet : BottomSheetDialogFragment() {
    private val TAG = ConfirmBottomSheet::class.java.simpleName
    private var confirmCallback: ConfirmCallback? = null
    private var cancelCallback: CancelCallback? = null
    private var binding: RetryVerificationDialogBinding? = null

    fun interface ConfirmCallback {
        fun onConfirm()
    }

    fun interface CancelCallback {
        fun onCancel()
    }

    /**
     * Throws if read while binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val requireBinding get() = binding!!

    private fun makeBackgroundTransparent(di: DialogInterface) {
        (view?.parent as ViewGroup).background = ColorDrawable(Color.TRANSPARENT)
    }

    private fun onConfirmClick(view: View) {
        // Dismissal sits inside let, so if no callback is set, a tap leaves the sheet open.
        confirmCallback?.let {
            it.onConfirm()
            dismiss()
        }
    }

    private fun onCancelClick(view: View) {
        cancelCallback?.let {
            it.onCancel()
            dismiss()
        }
    }

    fun setCancelCallback(callback: CancelCallback) {
        cancelCallback = callback
    }

    fun setConfirmCallback(callback: ConfirmCallback) {
        confirmCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The parent container is changed only on show, once the fragment view has been attached
        // to it.
        dialog.setOnShowListener { makeBackgroundTransparent(it) }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RetryVerificationDialogBinding.inflate(inflater,container,false)
        return requireBinding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so it doesn't hold destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)
        requireBinding.tryAgainButton.setOnClickListener(::onConfirmClick)
        requireBinding.cancelButton.setOnClickListener(::onCancelClick)
    }
}
