/*
 * Asks the rider to confirm starting a ride on the vehicle passed under the "bundle_vehicle_data"
 * argument, shown as a full-width bottom dialog. Before showing it, the host registers an
 * OnConfirmListener and an OnCancelListener through the setters. The OK button closes any open
 * UnlockConfirmDialog and hands vehicleData to the confirm listener. Cancel logs an analytics
 * event and calls the cancel listener or not depending on the chain lock type; it always
 * dismisses.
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
import app.binding.CableLockDialogBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics

class RideConfirmDialog : BaseDialogFragment() {
    /**
     * Filled from arguments in onCreate, and left null when no arguments were given.
     */
    private var vehicleData: VehicleData? = null
    private var onConfirmListener: OnConfirmListener? = null
    private var onCancelListener: OnCancelListener? = null

    private var binding: CableLockDialogBinding? = null

    private val getBinding: CableLockDialogBinding
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            vehicleData = it.getParcelable("bundle_vehicle_data")
        }
    }

    private fun onCancelClick(v: View) {
        Analytics.logEvent("ride_cancel_button_press")
        // vehicleData and its chainLock must both be present here, because both are dereferenced
        // with !!. A "TYPE2" chain lock skips the cancel callback and only dismisses; any other
        // type calls onCancel first.
        vehicleData!!.chainLock!!.let {
            if (it.chainLockType != "TYPE2") onCancelListener?.onCancel()
        }
        dismiss()
    }

    private fun onStartClick(v: View) {
        Analytics.logEvent("start_ride_button_press")
        // Closes every UnlockConfirmDialog in the same fragment manager before the confirm
        // callback runs.
        for (frag in parentFragmentManager.fragments) if (frag is UnlockConfirmDialog) frag.dismiss()
        // With no confirm listener set, nothing is reported and this dialog stays open after the
        // analytics event.
        onConfirmListener?.let {
            it.onConfirm(vehicleData)
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CableLockDialogBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setOnCancelListener(onCancelListener: OnCancelListener?) {
        this.onCancelListener = onCancelListener
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener?) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)
        getBinding.cancelButton.setOnClickListener { onCancelClick(it) }
        getBinding.okButton.setOnClickListener { onStartClick(it) }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val attr = window.attributes
            attr?.width = displayMetrics.widthPixels
            attr?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attr?.gravity = Gravity.BOTTOM
            window.attributes = attr
        }
    }

    interface OnConfirmListener {
        fun onConfirm(vehicleData: VehicleData?)
    }

    interface OnCancelListener {
        fun onCancel()
    }
}
