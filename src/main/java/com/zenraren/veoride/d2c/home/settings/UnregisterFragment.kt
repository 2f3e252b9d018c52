/*
 * Shows a screen that unregisters through the host activity after the user confirms a dialog. A
 * click is refused while a firmware file is set or a reboot is in progress, since both flags live
 * in the activity-scoped view model. Otherwise the confirm dialog's callback switches the UI to
 * busy and calls sendRequestJwtCommand. The loading observer then drives the button and spinner.
 */
package com.zenraren.veoride.d2c.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import app.binding.MyVeoUnregisterBinding
import dialog.UnregisterConfirmDialog
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.home.MyVeoActivity
import com.zenraren.veoride.utils.ToastUtils

class UnregisterFragment : BaseFragment() {
    private var binding: MyVeoUnregisterBinding? = null
    private val viewModel: MyVeoViewModel by activityViewModels()

    private fun requireBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MyVeoUnregisterBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireBinding().toolbar.title.text = getString(R.string.str_unregister_vehicle)
        requireBinding().toolbar.backButton.setOnClickListener(::closeFragment)
        requireBinding().nextButton.setOnClickListener(::onUnregisterClick)

        // The button is disabled and the spinner shown while loading is true. When loading turns
        // false, the label comes back and the button is enabled again.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            requireBinding().nextButton.isEnabled = !isLoading
            requireBinding().nextButton.text = ""
            requireBinding().progressBar.isVisible = isLoading
            if (isLoading) {
                requireBinding().nextButton.text = ""
            } else {
                requireBinding().nextButton.text = getString(R.string.str_unregister_vehicle)
            }
        }

    }

    private fun closeFragment(view: View) {
        parentFragmentManager
            .beginTransaction()
            .remove(this)
            .commit()
    }

    private fun onUnregisterClick(view: View) {
        // The firmware check runs before the reboot check, so a firmware update reports its own
        // message first.
        if (viewModel.firmwareFile.value != null) {
            ToastUtils.showLongToast("Updating firmware, forbid to unregister.")
            return
        }

        // Comparing with true treats a null refreshing value the same as false.
        if (viewModel.refreshing.value == true) {
            ToastUtils.showLongToast("System rebooting, forbid to unregister.")
            return
        }

        // The lambda sets the busy UI at once, before any loading value arrives. tvStatus is shown
        // here and never hidden again in this fragment.
        UnregisterConfirmDialog {
            requireBinding().nextButton.text = ""
            requireBinding().nextButton.isEnabled = false
            requireBinding().progressBar.isVisible = true
            requireBinding().tvStatus.isVisible = true

            (activity as MyVeoActivity).sendRequestJwtCommand()
        }.show(parentFragmentManager, "UnregisterConfirmDialog")
    }

}
