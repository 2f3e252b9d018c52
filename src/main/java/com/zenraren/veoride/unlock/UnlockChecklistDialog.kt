/*
 * Presents a checklist the rider must tick before starting a ride with the vehicle from the
 * "bundle_vehicle_data" argument. Each of the two checkboxes, cbReleaseCable and cbSecureTheCable,
 * stores its state in a flag and recomputes whether btnStartRide is enabled, so starting works
 * only once both are ticked. Starting closes any UnlockConfirmDialog and passes vehicleData to the
 * OnConfirmListener supplied by the host. The report-issue row dismisses every dialog fragment in
 * the parent manager and then posts the help navigation event on EventBus. Cancel just dismisses.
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
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import app.binding.CableLockTwoDialogBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics
import org.greenrobot.eventbus.EventBus

class UnlockChecklistDialog : BaseDialogFragment() {
    private var vehicleData: VehicleData? = null
    /**
     * These mirror the two checkbox states; both start false, and only the change handlers update
     * them.
     */
    private var checkbox1Checked = false
    private var checkbox2Checked = false
    private var binding: CableLockTwoDialogBinding? = null

    private val getBinding: CableLockTwoDialogBinding
    get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { 
            vehicleData = it.getParcelable("bundle_vehicle_data")
        }
    }

    /**
     * Dismisses every DialogFragment held by the parent fragment manager, including this dialog
     * when it was shown through that manager. As a result, none stay open when the help event is
     * posted.
     */
    private fun dismissRideFragments() {
        for (fragment in parentFragmentManager.fragments) {
            if (fragment is DialogFragment) {
                fragment.dismiss()
            }
        }
    }

    private fun onStartClick(v: View) {
        Analytics.logEvent("start_ride_button_press")
        for (frag in parentFragmentManager.fragments) if (frag is UnlockConfirmDialog) frag.dismiss()
        // The listener is notified and the dialog dismissed only when a listener is set; otherwise
        // the dialog stays open after the analytics event.
        onConfirmListener?.let { 
            it.onConfirm(vehicleData)
            dismiss()
        }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onHelpClick(view: View) {
        dismissRideFragments()
        EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CableLockTwoDialogBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private var onConfirmListener: OnConfirmListener? = null

    fun setOnConfirmListener(onConfirmListener: OnConfirmListener?) {
        this.onConfirmListener = onConfirmListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.setCanceledOnTouchOutside(false)
        getBinding.btnStartRide.setOnClickListener { onStartClick(it) }
        getBinding.btnCancel.setOnClickListener { onCancelClick(it) }
        getBinding.llReportIssue.setOnClickListener { onHelpClick(it) }
        // Until a checkbox first changes, the start button's enabled state is whatever the layout
        // defines.
        getBinding.cbReleaseCable.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckbox1Changed(buttonView, isChecked)
        }
        getBinding.cbSecureTheCable.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckbox2Changed(buttonView, isChecked)
        }
    }

    private fun onCheckbox1Changed(buttonView: CompoundButton, isChecked: Boolean) {
        this.checkbox1Checked = isChecked
        // Example: ticking cbReleaseCable alone gives false && true, so the button stays disabled.
        // Ticking cbSecureTheCable as well enables it, and unticking either one disables it again.
        getBinding.btnStartRide.isEnabled = checkbox2Checked && checkbox1Checked
    }

    private fun onCheckbox2Changed(buttonView: CompoundButton, isChecked: Boolean) {
        this.checkbox2Checked = isChecked
        // Uses the same condition as onCheckbox1Changed; the two handlers must keep it identical,
        // or the button state will depend on which box changed last.
        getBinding.btnStartRide.isEnabled = checkbox2Checked && checkbox1Checked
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
}
