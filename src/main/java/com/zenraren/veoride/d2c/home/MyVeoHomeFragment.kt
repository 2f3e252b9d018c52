/*
 * Shows the registered scooter's number, battery and lock state from the activity-scoped
 * MyVeoViewModel, and turns taps into commands on the hosting MyVeoActivity. The answers to those
 * commands come back through the same view model's LiveData. The binding exists only between
 * onCreateView and onDestroyView, and every observer is tied to the view lifecycle, so none of
 * them runs once the binding is gone.
 */
package com.zenraren.veoride.d2c.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.binding.MyVeoHomeBinding
import com.eltemex.d2clibrary.entity.LockStatus
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.bean.RegisterVehicleResp

/**
 * The "My Veo" tab: the vehicle's number, battery and lock state as the scooter reports them; the
 * lock card locks or unlocks it, refresh asks for the battery again.
 */
class MyVeoHomeFragment : BaseFragment() {
    /**
     * Null outside the view's lifetime, when requireBinding throws.
     */
    private var binding: MyVeoHomeBinding? = null
    private val viewModel: MyVeoViewModel by activityViewModels()

    private fun requireBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MyVeoHomeBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The cast assumes MyVeoActivity hosts this fragment; any other host throws here.
        val activity = activity as MyVeoActivity
        // A missing argument or a missing vehicle number leaves the text empty.
        requireBinding().numberText.text =
            arguments?.getParcelable<RegisterVehicleResp>("data")?.vehicleNumber?.toString() ?: ""
        requireBinding().closeIcon.setOnClickListener { activity.finish() }
        requireBinding().refreshIcon.setOnClickListener { activity.sendBatteryCommand() }
        requireBinding().lockCard.setOnClickListener {
            requireBinding().lockProgress.isVisible = true
            // Only UNLOCKED sends the lock command. Any other status sends the unlock command,
            // including null and the in-progress states. The status observer hides the spinner
            // shown above once a settled status arrives.
            if (viewModel.status.value == LockStatus.UNLOCKED) activity.sendLockCommand() else activity.sendUnlockCommand()
        }

        viewModel.battery.observe(viewLifecycleOwner) {
            // Null or negative readings blank the text, while 57 shows as "57%".
            requireBinding().batteryText.text = if (it != null && it >= 0) "$it%" else ""
        }
        viewModel.status.observe(viewLifecycleOwner) {
            // The spinner shows only while locking or unlocking. Below, only UNLOCKED gets the
            // unlock image, and every other status, the in-progress ones included, gets the lock
            // image.
            requireBinding().lockProgress.isVisible = it == LockStatus.ON_LOCKING || it == LockStatus.ON_UNLOCKING
            // The icon shows the state the vehicle is in: locked or unlocked.
            requireBinding().lockIcon.setImageResource(if (it == LockStatus.UNLOCKED) R.drawable.ic_unlock else R.drawable.ic_lock)
        }
        viewModel.connectionState.observe(viewLifecycleOwner) {
            // Null counts as connected: only an explicit false disables the icon.
            requireBinding().statusIcon.isEnabled = it != false
        }
        viewModel.firmwareFile.observe(viewLifecycleOwner) {
            // Any non-null firmware file shows the updating card, and null hides it.
            requireBinding().updatingCard.isVisible = it != null
        }
    }
}
