/*
 * Shows the firmware update screen for three kinds of firmware (IoT, controller and MCU) and
 * starts an install when the user taps one. Two LiveData streams in the activity-scoped view model
 * drive it: `firmwareVersions` fills each row, and `firmwareFile` marks which install is running.
 * The install buttons post a `FirmwareType` into `firmwareFile`, and its observer shows that row's
 * progress bar and greys out the other buttons. When `firmwareFile` holds no type, the observer
 * re-posts `firmwareVersions`, which redraws every row to its resting state.
 */
package com.zenraren.veoride.d2c.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.d2c.MyVeoViewModel
import com.zenraren.veoride.d2c.bean.FirmwareType
import com.zenraren.veoride.d2c.bean.Version
import com.zenraren.veoride.utils.ToastUtils
import com.eltemex.d2clibrary.entity.LockStatus
import app.binding.MyVeoUpdateBinding

/**
 * @描述: 固件更新
 */
class UpdateFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this screen shares `firmwareVersions`, `firmwareFile`, `status`
     * and `refreshing` with whatever other code uses the same view model.
     */
    private val viewModel: MyVeoViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: MyVeoUpdateBinding? = null
    /**
     * Throws if read after onDestroyView; the observers use `viewLifecycleOwner`, so they stop
     * before that happens.
     */
    private val _binding get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val contentView = MyVeoUpdateBinding.inflate(inflater, container, false)
        binding = contentView
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding.toolbar.title.text = getString(R.string.str_firmware_update)
        _binding.toolbar.backButton.setOnClickListener { navigateBack() }
        // Runs again on every emission, including the re-post from the `firmwareFile` observer,
        // and each row is fully reset from the entry's data.
        viewModel.firmwareVersions.observe(viewLifecycleOwner) {
            // A null or empty list hides both the rows and the status line and shows only the
            // empty text.
            if (it.isNullOrEmpty()) {
                _binding.content.visibility = View.GONE
                _binding.tvEmpty.visibility = View.VISIBLE
                _binding.tvStatus.visibility = View.GONE
            } else {
                // Each entry updates only the row its type character selects, so entries are not
                // tied to a position in the list.
                it.forEach { firmwareVersion ->
                    val isMandatory = firmwareVersion?.isMandatory ?: false
                    val needUpdate = firmwareVersion?.needUpdate ?: false
                    // A null entry or null version yields null here, and `when(null)` below
                    // matches no branch, so no row changes.
                    val version = firmwareVersion?.version
                    // 第三个字符表示固件类型, 第五个字符起为版本号
                    val versionCode = version?.substring(4)
                    // For example, "abm_1.2" has 'm' at index 2 and so fills the MCU row, and
                    // `substring(4)` gives "1.2". The string needs at least four characters,
                    // because the substring is taken before the type is checked.
                    when (version?.get(2)) {
                        'i' -> {
                            // `status` is read once per emission and not observed, so a change in
                            // lock status only enables or disables the button on the next list
                            // emission.
                            _binding.btnIot.isEnabled =
                                needUpdate && viewModel.status.value == LockStatus.LOCKED
                            _binding.btnIot.text =
                                if (needUpdate) getString(R.string.str_install) else ""
                            // Restores the normal colour, because an install in another row sets
                            // it to `neutral_500`.
                            _binding.btnIot.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.neutral_0
                                )
                            )
                            // The icon shows only when no update is needed; otherwise the install
                            // button takes its place.
                            _binding.ivIot.visibility =
                                if (needUpdate) View.GONE else View.VISIBLE
                            _binding.progressIot.visibility = View.GONE
                            _binding.tvIot.text = "IoT $versionCode"
                            _binding.tvIotDesc.text = firmwareVersion?.description
                            // The "required" label shows only for an update that is both mandatory
                            // and still needed.
                            _binding.tvRequireIot.visibility =
                                if (isMandatory && needUpdate) View.VISIBLE else View.GONE
                            // Set again on every emission; a listener replaces the previous one,
                            // so the handlers do not pile up.
                            _binding.btnIot.setOnClickListener { onIotClicked(it) }
                        }

                        'c' -> {
                            // Same rules as the IoT row, applied to the controller widgets.
                            _binding.btnController.isEnabled =
                                needUpdate && viewModel.status.value == LockStatus.LOCKED
                            _binding.btnController.text =
                                if (needUpdate) getString(R.string.str_install) else ""
                            _binding.btnController.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.neutral_0
                                )
                            )
                            _binding.ivController.visibility =
                                if (needUpdate) View.GONE else View.VISIBLE
                            _binding.progressController.visibility = View.GONE
                            _binding.tvController.text = "Controller $versionCode"
                            _binding.tvControllerDesc.text = firmwareVersion?.description
                            _binding.tvRequireController.visibility =
                                if (isMandatory && needUpdate) View.VISIBLE else View.GONE
                            _binding.btnController.setOnClickListener { onControllerClicked(it) }
                        }

                        'm' -> {
                            // Same rules as the IoT row, applied to the MCU widgets.
                            _binding.btnMcu.isEnabled =
                                needUpdate && viewModel.status.value == LockStatus.LOCKED
                            _binding.btnMcu.text =
                                if (needUpdate) getString(R.string.str_install) else ""
                            _binding.btnMcu.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(), R.color.neutral_0
                                )
                            )
                            _binding.ivMcu.visibility =
                                if (needUpdate) View.GONE else View.VISIBLE
                            _binding.progressMcu.visibility = View.GONE
                            _binding.tvMcu.text = "MCU $versionCode"
                            _binding.tvMcuDesc.text = firmwareVersion?.description
                            _binding.tvRequireMcu.visibility =
                                if (isMandatory && needUpdate) View.VISIBLE else View.GONE
                            _binding.btnMcu.setOnClickListener { onMcuClicked(it) }
                        }
                    }
                }
            }
        }
        // LiveData sends the latest value when observing starts, so a view rebuilt during an
        // install shows that install's progress again.
        viewModel.firmwareFile.observe(viewLifecycleOwner) {
            when (it) {
                FirmwareType.IOT -> {
                    _binding.btnIot.text = ""
                    _binding.progressIot.visibility = View.VISIBLE
                    // The other two buttons are disabled so that only one install can be started
                    // at a time.
                    _binding.btnController.isEnabled = false
                    _binding.btnController.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.neutral_500
                        )
                    )
                    _binding.btnMcu.isEnabled = false
                    _binding.btnMcu.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.neutral_500
                        )
                    )
                    _binding.tvStatus.text =
                        getString(R.string.str_installing_do_not_close_the_app)
                }

                FirmwareType.CONTROLLER -> {
                    _binding.btnController.text = ""
                    _binding.progressController.visibility = View.VISIBLE
                    _binding.btnIot.isEnabled = false
                    _binding.btnIot.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.neutral_500
                        )
                    )
                    _binding.btnMcu.isEnabled = false
                    _binding.btnMcu.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.neutral_500
                        )
                    )
                    _binding.tvStatus.text =
                        getString(R.string.str_installing_do_not_close_the_app)
                }

                FirmwareType.MCU -> {
                    _binding.btnMcu.text = ""
                    _binding.progressMcu.visibility = View.VISIBLE
                    _binding.btnController.isEnabled = false
                    _binding.btnController.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.neutral_500
                        )
                    )
                    _binding.btnIot.isEnabled = false
                    _binding.btnIot.setTextColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.neutral_500
                        )
                    )
                    _binding.tvStatus.text =
                        getString(R.string.str_installing_do_not_close_the_app)
                }

                else -> {
                    // Any value other than the three types, null included, re-posts the current
                    // list. `postValue` delivers it later on the main thread, and the list
                    // observer then hides the progress bars and restores the buttons.
                    viewModel.firmwareVersions.postValue(viewModel.firmwareVersions.value)
                    // If any entry still has `needUpdate` true, the status line shows the
                    // update-time message; otherwise it reports that the updates are installed.
                    if (viewModel.firmwareVersions.value?.firstOrNull { it?.needUpdate == true } != null) {
                        _binding.tvStatus.text =
                            getString(R.string.str_update_s_will_take_1_2min)
                    } else {
                        _binding.tvStatus.text = "Update(s) installed"
                    }
                }
            }
        }
    }

    /**
     * Pops this fragment off the parent manager's back stack.
     */
    private fun navigateBack() {
        parentFragmentManager.popBackStack()
    }

    private fun onIotClicked(view: View) {
        // A non-null `firmwareFile` means an install is already running, so the tap is ignored.
        if (viewModel.firmwareFile.value != null) return
        // Blocks installs while `refreshing` is true and tells the user why with a toast.
        if (viewModel.refreshing.value == true) {
            // 系统重启, 不能更新
            ToastUtils.showLongToast(getString(R.string.str_system_rebooting_unable_to_update))
            return
        }
        // Posting the type hands control to the `firmwareFile` observer, which shows the progress
        // bar and locks the other buttons.
        viewModel.firmwareFile.postValue(FirmwareType.IOT)
    }

    /**
     * Same checks as onIotClicked, then requests the controller install.
     */
    private fun onControllerClicked(view: View) {
        if (viewModel.firmwareFile.value != null) return
        if (viewModel.refreshing.value == true) {
            // 系统重启, 不能更新
            ToastUtils.showLongToast(getString(R.string.str_system_rebooting_unable_to_update))
            return
        }
        viewModel.firmwareFile.postValue(FirmwareType.CONTROLLER)
    }

    /**
     * Same checks as onIotClicked, then requests the MCU install.
     */
    private fun onMcuClicked(view: View) {
        if (viewModel.firmwareFile.value != null) return
        if (viewModel.refreshing.value == true) {
            // 系统重启, 不能更新
            ToastUtils.showLongToast(getString(R.string.str_system_rebooting_unable_to_update))
            return
        }
        viewModel.firmwareFile.postValue(FirmwareType.MCU)
    }
}
