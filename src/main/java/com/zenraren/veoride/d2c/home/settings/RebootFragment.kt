/*
 * Shows a screen that sends a reboot command through the host activity and mirrors its progress
 * from the activity-scoped view model's refreshing flag. A click first checks that no firmware
 * file is set, then sets refreshing to true and calls sendRebootCommand. The observer on
 * refreshing switches the spinner, button and status text between the rebooting and idle states.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package com.zenraren.veoride.d2c.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.binding.MyVeoRebootBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.home.MyVeoActivity
import com.zenraren.veoride.utils.ToastUtils

class RebootFragment : BaseFragment() {
    private var binding: MyVeoRebootBinding? = null
    /**
     * Scoped to the activity, so firmwareFile and refreshing are shared with the activity and its
     * other fragments, including the unregister screen.
     */
    private val viewModel: MyVeoViewModel by activityViewModels()

    /**
     * Throws a NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = MyVeoRebootBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireBinding().toolbarBinding.title.text = getString(R.string.str_reboot_system)
        requireBinding().toolbarBinding.backButton.setOnClickListener(::closeFragment)
        requireBinding().btnNext.setOnClickListener(::onRebootClick)

        // Bound to viewLifecycleOwner, so callbacks stop once the view is destroyed and never
        // reach a null binding.
        viewModel.refreshing.observe(viewLifecycleOwner) { isRebooting ->
            if (isRebooting) {
                requireBinding().progressBar.isVisible = true
                requireBinding().btnNext.text = ""
                requireBinding().btnNext.isEnabled = false
                requireBinding().tvStatus.text = getString(R.string.str_rebooting_donot_close_app)
            } else {
                requireBinding().progressBar.isVisible = false
                requireBinding().btnNext.text = getString(R.string.str_reboot_system)
                requireBinding().btnNext.isEnabled = true
                requireBinding().tvStatus.text = getString(R.string.str_rebooting_will_take_1_2min)
            }
        }
    }

    private fun closeFragment(view: View) {
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
    }

    private fun onRebootClick(view: View) {
        // A set firmware file blocks the reboot, and refreshing stays untouched so the screen
        // remains idle.
        if (viewModel.firmwareFile.value != null) {
            // A firmware update is in progress
            ToastUtils.showLongToast("Updating firmware, Don't reboot system.")
            return
        }

        // postValue delivers on the main thread later, so the busy UI appears after this handler
        // returns. Nothing in this fragment sets refreshing back to false.
        viewModel.refreshing.postValue(true)
        (activity as MyVeoActivity).sendRebootCommand()
    }

}
