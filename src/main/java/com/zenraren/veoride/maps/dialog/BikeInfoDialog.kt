/*
 * Shows one vehicle's details and actions in a full-width dialog anchored to the bottom of the
 * screen. onCreate reads the vehicle and a membership flag from the arguments, and onViewCreated
 * uses that flag to pick which discount and price views are visible. For members, the dialog binds
 * the vehicle only after the observed membership data has replaced the unlock fee; for non-members
 * it binds right away. The scan button and an event-bus event both check a set of camera, storage
 * and Bluetooth permissions, then ask the shared map view model to validate a ride. All view
 * lookups go through a cache that is emptied when the view is destroyed.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.content.DialogInterface
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.base.VeorideApplication
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.membership.models.MarketMembershipData
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics as EventLogger
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.getString2
import org.greenrobot.eventbus.Subscribe
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

class BikeInfoDialog : BaseDialogFragment() {
    private val logTag: String = BikeInfoDialog::class.java.simpleName
    /**
     * Filled in onCreate from the arguments; onViewCreated dereferences it with !!, so the dialog
     * must be created with "bundle_vehicle_data".
     */
    private var vehicleData: VehicleData? = null
    /**
     * Decides both the discount layout in onViewCreated and whether the membership observer
     * rewrites the unlock fee.
     */
    private var hasVeoplusMembership: Boolean = false

    /**
     * Scoped to this fragment, while mapViewModel is the activity-scoped instance, so ride
     * validation and ring requests go to the same model the host activity uses.
     */
    private val membershipViewModel: MembershipViewModel by viewModels()
    private val mapViewModel: MapViewModel by activityViewModels()

    /**
     * Called from onDismiss after the framework has handled the dismissal.
     */
    private var dismissListener: (() -> Unit)? = null

    /**
     * Chosen once per instance from the SDK level. API 33 and up asks for media images plus
     * Bluetooth scan/connect; API 31–32 asks for external storage read/write plus Bluetooth (five
     * entries). Below 31 it asks for only camera and storage.
     */
    private val REQUIRED_CAMERA_STORAGE_BLUETOOTH_PERMISSIONS =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
            }


            else -> {
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * The analytics event is logged before super.onCreate, so it fires each time the fragment is
     * created, including recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventLogger.logEvent("scooter_type_popup")

        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The cast to non-null VehicleData means a missing parcelable throws here rather than
            // leaving vehicleData null.
            vehicleData = getParcelable<VehicleData>("bundle_vehicle_data") as VehicleData
            // Defaults to false when the key is absent, which selects the non-member layout.
            hasVeoplusMembership = getBoolean("bundle_has_veoplus_membership")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_info, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    /**
     * Event-bus entry point that reacts only to "event_group_scan_ride"; null events and other
     * names are ignored. Unlike the scan button, this path does not dismiss the dialog after
     * starting a scan.
     */
    @Subscribe
    @RequiresApi(Build.VERSION_CODES.S)
    fun onReceive(event: Event?) {
        event ?: return

        when (event.event) {
            "event_group_scan_ride" -> {
                if (hasCameraPermissions()) {
                    startScan()
                } else {
                    val message = getString(R.string.end_ride_str_request_camera_permission)

                    EasyPermissions.requestPermissions(
                        this,
                        message,
                        RC_CAMERA_PERMISSION,
                        *REQUIRED_CAMERA_STORAGE_BLUETOOTH_PERMISSIONS
                    )
                }
            }
        }

    }

    /**
     * True only when every entry of the permission array is granted, not just the camera.
     */
    @RequiresApi(Build.VERSION_CODES.S)
    private fun hasCameraPermissions(): Boolean {
        return EasyPermissions.hasPermissions(requireContext(), *REQUIRED_CAMERA_STORAGE_BLUETOOTH_PERMISSIONS)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        VeorideApplication.getInstance().startBleService()
        dismiss()
    }


    /**
     * Makes the window background transparent and sizes the window to the full display width in
     * pixels with wrap-content height, anchored at the bottom.
     */
    override fun onResume() {
        super.onResume()

        val w = dialog?.window
        if (w != null) {
            w.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)

            val l = w.attributes

            l?.gravity = Gravity.BOTTOM
            l?.width = metrics.widthPixels
            l?.height = WindowManager.LayoutParams.WRAP_CONTENT
            w.attributes = l
        }
    }


    /**
     * FLAG_DIM_BEHIND is set but dimAmount is 0, so nothing behind the dialog is visibly darkened.
     * window!! throws if the fragment has no dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window!!.apply {
            val lp = attributes

            lp.dimAmount = 0.0f
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attributes = lp
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Members see the discount mark. The membership setting "TOTAL" swaps the plain price
        // label for a discount title and a reward message, and any other value keeps the price
        // label.
        if (hasVeoplusMembership) {
            getCachedView(R.id.value_vehicle_info_discount_mark)!!.visibility = View.VISIBLE
            val mode = getString2("membership_discount_type")
            if (mode == "TOTAL") {
                getCachedView(R.id.value_vehicle_info_card_discount_title)!!.visibility = View.VISIBLE
                getCachedView(R.id.value_vehicle_info_earn_reward_message)!!.visibility = View.VISIBLE
                getCachedView(R.id.label_vehicle_info_price)!!.visibility = View.GONE

                // "FLAT_OFF" formats pricing_discount_value into the dollar title string; any
                // other type uses the percent string.
                if (getString2("price_discount_type") == "FLAT_OFF") {
                    (getCachedView(R.id.value_vehicle_info_card_discount_title) as TextView).text = getString(R.string.str_discount_vehicle_card_title_dollar, getString2("pricing_discount_value"))
                } else {
                    (getCachedView(R.id.value_vehicle_info_card_discount_title) as TextView).text = getString(R.string.str_discount_vehicle_card_title_percent, getString2("pricing_discount_value"))
                }
            } else {
                getCachedView(R.id.value_vehicle_info_card_discount_title)!!.visibility = View.GONE
                getCachedView(R.id.value_vehicle_info_earn_reward_message)!!.visibility = View.GONE
                getCachedView(R.id.label_vehicle_info_price)!!.visibility = View.VISIBLE
            }
            // The vehicle is not bound in this branch; the currentMembership observer below binds
            // it once the fetch delivers data.
            membershipViewModel.fetchCurrentMembershipData(token, vehicleData!!.vehicleType.toString())
        } else {
            getCachedView(R.id.value_vehicle_info_discount_mark)!!.visibility = View.GONE
            getCachedView(R.id.value_vehicle_info_card_discount_title)!!.visibility = View.GONE
            getCachedView(R.id.value_vehicle_info_earn_reward_message)!!.visibility = View.GONE
            getCachedView(R.id.label_vehicle_info_price)!!.visibility = View.VISIBLE
            // Non-members bind at once with the unlock fee that came in the arguments.
            vehicleData?.let { updateVehicleView(it) }
        }

        (getCachedView(R.id.value_vehicle_info_battery_percentage) as TextView). text = getString(R.string.str_x_percent, vehicleData!!.vehicleBattery.toString())

        // Returning true consumes every touch, so the normal click detection never fires.
        // ACTION_UP restores the idle look and calls performClick, which is the only way the ring
        // click listener set in updateVehicleView is reached.
        getCachedView(R.id.btn_rent_ride)!!.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    (getCachedView(R.id.btn_rent_ride)!!.setBackgroundResource(R.drawable.button_primary_background_active))
                    (getCachedView(R.id.iv_rent_ride) as ImageView).setImageResource(R.drawable.ic_bell_clicked)
                    (getCachedView(R.id.tv_rent_ride) as TextView).setTextColor(Color.parseColor("#1D262C"))
                }

                MotionEvent.ACTION_UP -> {
                    getCachedView(R.id.btn_rent_ride)!!.setBackgroundResource(R.drawable.button_secondary_active)
                    (getCachedView(R.id.iv_rent_ride) as ImageView).setImageResource(R.drawable.ic_bell)
                    ((getCachedView(R.id.tv_rent_ride) as TextView).setTextColor(resources.getColor(R.color.primary_content)))
                    (getCachedView(R.id.btn_rent_ride)!!.performClick())
                }

                else -> {

                }
            }
            true
        }


        // Disabling the button blocks repeated taps while a scan starts. startScan re-enables it,
        // and the permission branch re-enables it right away.
        getCachedView(R.id.btn_scan_ride)!!.setOnClickListener {
            getCachedView(R.id.btn_scan_ride)!!.isEnabled = false

            if (hasCameraPermissions()) {
                startScan()
                dismiss()
            } else {
                getCachedView(R.id.btn_scan_ride)!!.isEnabled = true

                val message = getString(R.string.end_ride_str_request_camera_permission)

                // The dialog stays until the answer comes back to it in onRequestPermissionsResult,
                // which closes it after the scan has started or the permissions were refused.
                EasyPermissions.requestPermissions(
                    this,
                    message,
                    RC_CAMERA_PERMISSION,
                    *REQUIRED_CAMERA_STORAGE_BLUETOOTH_PERMISSIONS
                )
            }

        }

        // Observed with the fragment's own lifecycle rather than the view's. For members, it
        // replaces the vehicle's unlock fee with the first policy's fee (null when there are no
        // policies) and rebinds.
        membershipViewModel.currentMembership.observe(this) {
            val veoPlusData = it?.data as MarketMembershipData?
            if (vehicleData != null && hasVeoplusMembership) {
                vehicleData!!.price!!.unlockFee = veoPlusData?.plan?.policies?.firstOrNull()?.unlockFee
                updateVehicleView(vehicleData)
            }

        }
    }

    /**
     * Marked with the same request code used in requestPermissions, so EasyPermissions can call it
     * once all permissions are granted. It also runs directly when the permissions are already
     * held.
     */
    @AfterPermissionGranted(RC_CAMERA_PERMISSION)
    private fun startScan() {
        getCachedView(R.id.btn_scan_ride)!!.isEnabled = true
        mapViewModel.fetchUserRideValidation(token)
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host's state has been saved.
     * Any exception from the transaction is printed instead of thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().run {
                add(this@BikeInfoDialog, tag)
                commitAllowingStateLoss()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * Returns before binding or attaching the ring listener when vehicleType is null. A type
     * outside 0–3 binds no details but still gets the ring listener.
     */
    private fun updateVehicleView(vehicleData: VehicleData?) {
        vehicleData?.vehicleType ?: return

        when (vehicleData.vehicleType) {
            0 -> {
                bindPedalBike(vehicleData)
            }

            2 -> {
                bindEBike(vehicleData)
            }

            1 -> {
                bindScooter(vehicleData)
            }

            3 -> {
                bindSitScooter(vehicleData)
            }
        }

        (getCachedView(R.id.btn_rent_ride) as RelativeLayout).setOnClickListener {
            // Rings the vehicle by sending its number as a string together with the session token.
            mapViewModel.ringVehicle(token, vehicleData.vehicleNumber.toString())
        }
    }


    /**
     * Maps layout ids to views found by getCachedView; it is only valid for the current view
     * hierarchy.
     */
    private var viewCache = mutableMapOf<Int, View>()


    fun clearViewCache() {
        viewCache.clear()
    }

    // Looks up a view of the fragment's layout by id and remembers it for later calls.
    fun getCachedView(id: Int): View? {
        return viewCache[id] ?: run {
            view?.findViewById<View?>(id)?.also {
                viewCache[id] = it
            }
        }
    }

    /**
     * Clearing here prevents views from a destroyed layout being returned after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Sets the name even when vehicleData is null; number, image, price and battery icon are set
     * only for a non-null vehicle.
     */
    private fun bindEBike(vehicleData: VehicleData?) {
        (getCachedView(R.id.value_vehicle_info_name) as TextView).text = getString(R.string.str_nickname_e_bike)

        vehicleData?.let {
            (getCachedView(R.id.value_vehicle_info_number) as TextView).text = vehicleData.vehicleNumber.toString()
            (getCachedView(R.id.iv_vehicle_info) as ImageView).setImageResource(R.drawable.vehicle_info_e_bike)
            (getCachedView(R.id.value_vehicle_info_price) as TextView).text = DateFormatHelper.formatPriceSummary(context, it)

            // Battery icon thresholds: 19 shows the low icon, 20 through 44 the medium icon, and
            // 45 and up the full icon. A null battery leaves the layout's icon unchanged.
            vehicleData.vehicleBattery?.toInt()?.let { battery ->
                if (battery < 20) {
                    (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_low_svg)
                } else if (battery < 45) {
                    (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_med_svg)
                } else {
                    (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_full_svg)
                }
            }
        }
    }

    /**
     * The battery icon is made INVISIBLE rather than GONE, so it keeps its space in the layout.
     * The number is left unchanged when vehicleNumber is null.
     */
    private fun bindPedalBike(vehicleData: VehicleData?) {
        vehicleData?.let {
            getCachedView(R.id.iv_battery_vehicle_info)!!.visibility = View.INVISIBLE
            (getCachedView(R.id.value_vehicle_info_name) as TextView).text = getString(R.string.str_nickname_pedal_bike)

            (getCachedView(R.id.iv_vehicle_info) as ImageView).setImageResource(R.drawable.vehicle_info_e_bike)

            if (vehicleData.vehicleNumber != null) {
                (getCachedView(R.id.value_vehicle_info_number) as TextView).text = vehicleData.vehicleNumber.toString()
            }

            (getCachedView(R.id.value_vehicle_info_price) as TextView).text = DateFormatHelper.formatPriceSummary(context, it)
        }
    }

    /**
     * Same binding as bindEBike with the scooter name and image, but it takes a non-null vehicle
     * and always writes the number.
     */
    private fun bindScooter(vehicleData: VehicleData) {
        (getCachedView(R.id.value_vehicle_info_name) as TextView).text = getString(R.string.str_nickname_scooter)
        (getCachedView(R.id.value_vehicle_info_number) as TextView).text = vehicleData.vehicleNumber.toString()
        (getCachedView(R.id.iv_vehicle_info) as ImageView).setImageResource(R.drawable.vehicle_info_astro)
        (getCachedView(R.id.value_vehicle_info_price) as TextView).text = DateFormatHelper.formatPriceSummary(context, vehicleData)

        vehicleData.vehicleBattery?.toInt()?.let { battery ->
            if (battery < 20) {
                (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_low_svg)
            } else if (battery < 45) {
                (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_med_svg)
            } else {
                (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_full_svg)
            }
        }
    }

    /**
     * A version containing "ONE" is checked first, so one containing both "ONE" and "TWO" gets the
     * first name. A version with neither leaves the name and image as they are in the layout.
     */
    private fun bindSitScooter(vehicleData: VehicleData) {
        if (vehicleData.vehicleVersion != null) {
            when {
                vehicleData.vehicleVersion!!.contains("ONE") -> {
                    (getCachedView(R.id.value_vehicle_info_name) as TextView).text = getString(R.string.str_nickname_sit_scooter)
                    (getCachedView(R.id.iv_vehicle_info) as ImageView).setImageResource(R.drawable.vehicle_info_cosmo)
                }

                vehicleData.vehicleVersion!!.contains("TWO") -> {
                    (getCachedView(R.id.value_vehicle_info_name) as TextView).text = getString(R.string.str_nickname_sit_scooter_two)
                    (getCachedView(R.id.iv_vehicle_info) as ImageView).setImageResource(R.drawable.vehicle_info_cosmo)
                }
            }
        } else {
            (getCachedView(R.id.value_vehicle_info_name) as TextView).text = getString(R.string.str_nickname_sit_scooter)
            (getCachedView(R.id.iv_vehicle_info) as ImageView).setImageResource(R.drawable.vehicle_info_cosmo)
        }

        (getCachedView(R.id.value_vehicle_info_number) as TextView).text = vehicleData.vehicleNumber.toString()
        (getCachedView(R.id.value_vehicle_info_price) as TextView).text = DateFormatHelper.formatPriceSummary(context, vehicleData)

        // Same battery thresholds as the other bind methods: below 20 low, below 45 medium,
        // otherwise full.
        vehicleData.vehicleBattery?.toInt()?.let { battery ->
            if (battery < 20) {
                (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_low_svg)
            } else if (battery < 45) {
                (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_med_svg)
            } else {
                (getCachedView(R.id.iv_battery_vehicle_info) as ImageView).setBackgroundResource(R.drawable.battery_full_svg)
            }
        }
    }

    companion object {
        private const val RC_CAMERA_PERMISSION = 124
    }

}
