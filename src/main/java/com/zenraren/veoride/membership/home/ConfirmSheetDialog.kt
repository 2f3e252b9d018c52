/*
 * Shows a bottom sheet with a confirm button and a cancel button, each of which runs a callback
 * supplied by the host and then closes the sheet. The host sets the callbacks before calling show.
 * The view binding exists only between onCreateView and onDestroyView. Once the dialog is shown,
 * the background of the container holding this fragment's view is replaced with a transparent one.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding.SamoResQDialogBinding

class ConfirmSheetDialog : BottomSheetDialogFragment() {
    private var binding: SamoResQDialogBinding? = null
    /**
     * Non-null accessor for binding. It throws if used outside the window between onCreateView and
     * onDestroyView.
     */
    private val requireBinding get() = binding!!

    fun interface ConfirmCallback {
        fun onConfirm()
    }

    fun interface CancelCallback {
        fun onCancel()
    }

    private val tag: String = ConfirmSheetDialog::class.java.simpleName
    private var confirmCallback: ConfirmCallback? = null
    private var cancelCallback: CancelCallback? = null
    /**
     * Runs from the dialog's show listener, when the fragment view is already attached, and
     * replaces the background of that view's parent container.
     */
    private fun makeBackgroundTransparent(di: DialogInterface) {
        val bottomSheetView = view?.parent as ViewGroup
        bottomSheetView.background = ColorDrawable(Color.TRANSPARENT)
    }

    /**
     * With no confirm callback set, a click does nothing and the sheet stays open; the cancel
     * handler below behaves the same way.
     */
    private fun onConfirmClicked(view: View) {
        confirmCallback?.let {
            it.onConfirm()
            dismiss()
        }
    }

    private fun onCancelClicked(view: View) {
        cancelCallback?.let {
            it.onCancel()
            dismiss()
        }
    }

    fun setCancelCallback(cancelCallback: CancelCallback) {
        this.cancelCallback = cancelCallback
    }

    fun setConfirmCallback(confirmCallback: ConfirmCallback) {
        this.confirmCallback = confirmCallback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            makeBackgroundTransparent(dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SamoResQDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the fragment keeps no reference to a destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps outside the sheet no longer close it, so the callbacks run only through the two
        // buttons.
        dialog?.setCanceledOnTouchOutside(false)
            requireBinding.verifynow.setOnClickListener{onConfirmClicked(it)}
            requireBinding.cancelButton.setOnClickListener{onCancelClicked(it)}
                }
}
