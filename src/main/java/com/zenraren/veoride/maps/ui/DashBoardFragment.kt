/*
 * Shows the dashboard's ride buttons and turns taps and bus events into scan starts, gated on a
 * runtime permission set that varies by API level. Taps and the "event_scan_ride" or
 * "event_group_scan_ride" events both go through hasCameraPermissions. If it passes, startScan or
 * startGroupScan posts "start_scan" and asks the shared MapViewModel to validate the ride.
 * Otherwise EasyPermissions is asked with code 123 or 124, and a grant reaches the method
 * annotated with that code. The view model's area features decide whether the group-ride button
 * shows and what group-ride flag and seat count are stored.
 */
package com.zenraren.veoride.maps.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.maps.dialog.PaymentInfoDialog
import com.zenraren.veoride.maps.dialog.bean.BottomDialogData
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putInt2
import app.binding.FragmentDashBoardBinding
import androidx.lifecycle.LiveData
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions as PermissionHelper
import org.greenrobot.eventbus.Subscribe
import pub.devrel.easypermissions.AfterPermissionGranted

class DashBoardFragment : BaseFragment() {
    private var binding: FragmentDashBoardBinding? = null
    /**
     * Scoped to the hosting activity, so this fragment shares area features and validation calls
     * with other fragments of that activity.
     */
    private val viewModel: MapViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(requireContext())
        // Registered from attach to detach rather than with the view, so onReceive can run while
        // no view exists; startScan and startGroupScan therefore touch the binding only through
        // safe calls.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = FragmentDashBoardBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is intentionally not saved.
    }


    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Valid only between onCreateView and onDestroyView; calling it outside that window throws.
     */
    private fun requireBinding() = this.binding!!
    /**
     * API 33 and up asks for media images plus Bluetooth scan and connect. API 31 and 32 ask for
     * storage plus Bluetooth. Older levels ask for camera and storage only.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            "android.permission.CAMERA",
            "android.permission.READ_MEDIA_IMAGES",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
        )
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
        )
    } else {
        arrayOf(
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
    }

    @Subscribe
    fun onReceive(event: Event?) {
        // Null events are ignored, and event names other than the two scan events fall through the
        // when unhandled.
        event ?: return

        when (event.event) {
            "event_scan_ride" -> if (hasCameraPermissions()) {
                startScan()
            } else {
                Analytics.logEvent("camera_access")
                // Code 123 ties this request to startScan through its @AfterPermissionGranted
                // annotation.
                PermissionHelper.requestPermissions(
                    this,
                    getString(R.string.end_ride_str_request_camera_permission),
                    123,
                    *permissions
                )
            }

            "event_group_scan_ride" -> if (hasCameraPermissions()) {
                startGroupScan()
            } else {
                PermissionHelper.requestPermissions(
                    this,
                    getString(R.string.end_ride_str_request_camera_permission),
                    124,
                    *permissions
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions is what triggers the annotated startScan or startGroupScan
        // once every requested permission is granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        PermissionHelper.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
        // Runs after every permission result, whether or not anything was granted.
        VeorideApplication.getInstance().startBleService()
    }

    /**
     * Despite its name, this requires every entry of permissions, not only the camera one.
     */
    private fun hasCameraPermissions(): Boolean {
        return PermissionHelper.hasPermissions(
            requireContext(),
            *permissions
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireBinding().singleRideButton.setOnClickListener(this::onGoToRideClick)
        requireBinding().groupRideButton.setOnClickListener(this::onGroupRideClick)

        val groupRideLiveData = viewModel.areaFeaturesLiveData as LiveData<AreaFeaturesData?>

        // Example: enabled true with seats 4 stores true and 4 and shows the button. Enabled false
        // with seats null stores false and 0 and hides it. A null groupRide also stores false and
        // 0. A null features value changes nothing.
        groupRideLiveData.observe(viewLifecycleOwner, Observer { areaFeaturesData: AreaFeaturesData? ->
            if (areaFeaturesData != null) {
                val groupRideNew = areaFeaturesData.groupRide

                if (groupRideNew != null) {
                    // enabled is force-unwrapped, and seats too when enabled, so an enabled
                    // groupRide object missing either field throws here.
                    if (groupRideNew.enabled!!) {
                        putBoolean2("sp_is_gr_enabled", true)
                        putInt2("sp_number_of_gr_seats", groupRideNew.seats!!)
                        requireBinding().groupRideButton.visibility = View.VISIBLE
                        requireBinding().groupRideButton.isEnabled = true
                    } else {
                        putBoolean2("sp_is_gr_enabled", false)
                        putInt2("sp_number_of_gr_seats", groupRideNew.seats ?: 0)
                        // INVISIBLE keeps the button's layout space while hiding it.
                        requireBinding().groupRideButton.visibility = View.INVISIBLE
                        requireBinding().groupRideButton.isEnabled = false
                    }

                } else {
                    putBoolean2("sp_is_gr_enabled", false)
                    putInt2("sp_number_of_gr_seats", 0)
                    requireBinding().groupRideButton.visibility = View.INVISIBLE
                    requireBinding().groupRideButton.isEnabled = false
                }

            }
        })

        requireBinding().myLocationButton.setOnClickListener(this::onLocationButtonClick)
        requireBinding().reportIssueButton.setOnClickListener(this::onHelpButtonClick)


    }

    private fun onGoToRideClick(v: View) {
        fun gotoRide() {
            // Disabled to block repeat taps, then re-enabled either by startScan or just below
            // when permission must be asked first.
            requireBinding().singleRideButton.isEnabled = false

            if (hasCameraPermissions()) {
                startScan()
            } else {
                requireBinding().singleRideButton.isEnabled = true
                PermissionHelper.requestPermissions(
                    this,
                    getString(R.string.end_ride_str_request_camera_permission),
                    123,
                    *permissions
                )
            }
        }

        // The flag is written as true before the dialog is shown, so every later tap skips the
        // dialog whatever the user chose in it.
        if (!isPaymentTermsAccepted()) {
            putBoolean2("payment_terms_alert", true)
            PaymentInfoDialog { type, code ->
                when (code) {
                    // Only result code 0 for dialog type 6 proceeds to the ride; the dialog is
                    // built with BottomDialogData(6) to match.
                    0 -> when (type) {
                        6 -> gotoRide()
                    }
                }
            }.apply {
                val bundle = Bundle()
                bundle.putParcelable("DIALOG_PARAMS", BottomDialogData(6))
                arguments = bundle
            }.show(parentFragmentManager, null)
        } else {
            gotoRide()
        }

    }

    private fun onGroupRideClick(v: View) {
        // Mirrors the single-ride flow without the payment dialog, using request code 124 so a
        // later grant reaches startGroupScan.
        requireBinding().groupRideButton.isEnabled = false

        if (hasCameraPermissions()) {
            startGroupScan()
        } else {
            requireBinding().groupRideButton.isEnabled = true
            PermissionHelper.requestPermissions(
                this,
                getString(R.string.end_ride_str_request_camera_permission),
                124,
                *permissions
            )
        }
    }


    /**
     * Called directly when permissions are already held, or by EasyPermissions after a code-124
     * grant.
     */
    @AfterPermissionGranted(124)
    private fun startGroupScan() {
        EventBus.getDefault().post(Event("start_scan"))
        // Re-enables the button that onGroupRideClick disabled; the safe call skips this when no
        // view exists.
        binding?.groupRideButton?.isEnabled = true
        viewModel.fetchGroupRideValidation(token)
    }

    @AfterPermissionGranted(123)
    private fun startScan() {
        EventBus.getDefault().post(Event("start_scan"))
        binding?.singleRideButton?.isEnabled = true
        // Receives the same token as the group path; only the view-model method differs.
        viewModel.fetchUserRideValidation(token)
    }

    private fun onLocationButtonClick(v: View) {
        EventBus.getDefault().post(Event("event_location_button_click"))
    }

    private fun onHelpButtonClick(v: View) {
        Analytics.logEvent("help_button_press")
        EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
    }

    private fun isPaymentTermsAccepted(): Boolean {
        // Reads the flag that onGoToRideClick sets before showing the payment dialog, defaulting
        // to false when it has never been written.
        return getBoolean2("payment_terms_alert", false)
    }

    companion object {
        /**
         * Takes no arguments and sets none on the fragment.
         */
        fun create(): DashBoardFragment {
            return DashBoardFragment()
        }
    }


}
