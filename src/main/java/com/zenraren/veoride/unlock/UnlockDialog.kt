/*
 * Reports a failed cable unlock as a full-width bottom dialog and offers retry, cancel or help.
 * The wording depends on the Bluetooth state and on the attempt count in its arguments. onCreate
 * reads vehicleData and "cable_unlock_attempts". onViewCreated then picks the texts and wires the
 * buttons, and when attempts exceeds 1 it shows the report-issue row and turns retry into a
 * try-another-vehicle action. The host supplies the retry and reset listeners through the setters.
 */
package com.zenraren.veoride.unlock

import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.CableLockErrorBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.putInt2
import org.greenrobot.eventbus.EventBus

class UnlockDialog : BaseDialogFragment() {
    private var vehicleData: VehicleData? = null
    /**
     * Stays null when no arguments are passed; when arguments exist but the key is missing, getInt
     * gives 0.
     */
    private var attempts: Int? = null

    private var onRetryListener: OnRetryListener? = null
    private var onResetListener: OnResetListener? = null

    private var binding: CableLockErrorBinding? = null

    private val getBinding: CableLockErrorBinding
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            vehicleData = it.getParcelable("bundle_vehicle_data")
            attempts = it.getInt("cable_unlock_attempts")
        }
    }

    private fun onRetryClick(v: View) {
        // Dismisses only when a retry listener exists, so with none set the tap does nothing.
        onRetryListener?.let {
            it.onRetry()
            dismiss()
        }
    }

    private fun onResetClick(v: View) {
        onResetListener?.let {
            it.onReset()
        }
        // The counter write and the dismiss both run whether or not a reset listener is set.
        putInt2("chain_lock_attempts", 0)
        dismiss()
    }

    private fun onHelpClick(view: View) {
        EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
        dismiss()
    }

    private fun onTryAnotherClick(view: View) {
        onResetListener?.let {
            it.onReset()
        }
        // Runs after the reset callback and closes every DialogFragment in the parent manager,
        // including this one when it lives there.
        for (frag in parentFragmentManager.fragments) if (frag is DialogFragment) frag.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CableLockErrorBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setOnResetListener(onResetListener: OnResetListener?) {
        this.onResetListener = onResetListener
    }

    fun setOnRetryListener(onRetryListener: OnRetryListener?) {
        this.onRetryListener = onRetryListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // With no Bluetooth adapter, the title and message keep their layout text. Otherwise, the
        // enabled state chooses between unlock-failure wording and connection-failure wording.
        manager.adapter?.let {
            if (it.isEnabled) {
                getBinding.tvErrorMessage.text = getString(R.string.str_sorry_were_having_trouble)
                getBinding.tvErrorTitle.text = getString(R.string.str_unable_to_unlock)
            } else {
                getBinding.tvErrorMessage.text =
                    getString(R.string.str_sorry_were_having_trouble_bluetooth)
                getBinding.tvErrorTitle.text = getString(R.string.str_unable_to_connect)
            }
        }
        // These are the default click handlers; the attempts check below may replace the try-again
        // handler, so it must run after these calls.
        getBinding.btnTryAgain.setOnClickListener { onRetryClick(it) }
        getBinding.btnCancel.setOnClickListener { onResetClick(it) }
        getBinding.reportIssueLayout.setOnClickListener { onHelpClick(it) }

        // attempts must be non-null here, which means arguments had to be supplied. Example: with
        // attempts 2, the report row is shown, 0 is written under "chain_lock_attempts", and the
        // message becomes the still-having-trouble text while the title from the Bluetooth branch
        // stays. btnTryAgain then calls onTryAnotherClick. With attempts 0 or 1, the row is hidden
        // and retry stays.
        if (attempts!! > 1) {
            getBinding.reportIssueLayout.visibility = View.VISIBLE
            putInt2("chain_lock_attempts", 0)
            getBinding.tvErrorMessage.text =
                getString(R.string.str_sorry_were_still_having_trouble)
            getBinding.btnTryAgain.text = getString(R.string.str_try_another_vehicle)
            getBinding.btnTryAgain.setOnClickListener { onTryAnotherClick(it) }
        } else {
            getBinding.reportIssueLayout.visibility = View.GONE
        }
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

    interface OnRetryListener {
        fun onRetry()
    }

    interface OnResetListener {
        fun onReset()
    }
}
