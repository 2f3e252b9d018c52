/*
 * Fills a vehicle card inside a bottom sheet: setCardView wires the sheet, ring and scan controls,
 * hands the type-specific fields to one of four binders chosen by vehicleType, and observes the
 * membership result to switch between discount and tax labels. The binders share one layout and
 * differ in nickname, image and battery display. The membership fetch is started before the
 * observer is attached, and the observer needs root to already sit in a view tree with a lifecycle
 * owner.
 */
package com.zenraren.veoride.maps.ui

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DensityUtils
import com.zenraren.veoride.utils.getString2
import app.binding.EbikeInfoBinding
import pub.devrel.easypermissions.EasyPermissions as PermissionHelper

fun EbikeInfoBinding.setCardView(
    context:MapsActivity,
    vehicleData: VehicleData, token: String, viewModel: MapViewModel, membershipViewModel: MembershipViewModel,
    bottomSheetBehavior: BottomSheetBehavior<*>?
) {
    // One array serves both the grant check and the request in onScanClick: API 33 and up asks for
    // media images plus Bluetooth scan and connect, API 31–32 for external storage plus Bluetooth,
    // older levels for camera and storage only.
    val permissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

    // The collapsed sheet shows 110 dp of the card, converted to pixels for the current screen
    // density.
    bottomSheetBehavior?.peekHeight = DensityUtils.dpToPx(context, 110)
    with(this) {
        root.setOnClickListener {
            toggleSheetState(bottomSheetBehavior,it)
        }
        // The close icon hides the sheet entirely instead of collapsing it to the peek height.
        closeIcon.setOnClickListener {
            collapseSheet(bottomSheetBehavior,it)
        }

        membershipViewModel.fetchCurrentMembershipData(token, vehicleData.vehicleType.toString())

        ringButton.setOnClickListener {
            requestUnlock(viewModel, token,vehicleData,it)
        }

        // This touch listener consumes every event, so the click listener above fires only through
        // the performClick call that onBellTouch makes on ACTION_UP.
        ringButton.setOnTouchListener { v, event->
            onBellTouch(this,context,v, event)
        }
        scanButton.setOnClickListener {
            onScanClick(this,context,permissions,bottomSheetBehavior,it)

        }

    }


    // Code 0 uses the pedal binder, 1 the scooter binder, 2 the e-bike binder and 3 the
    // sit-scooter binder; any other code leaves the type-specific views as the layout defines
    // them.
    when (vehicleData.vehicleType) {
        0 -> {
            bindPedalBikeInfo(context,this,vehicleData)
        }
        2 -> {
            bindEBikeInfo(context,this,vehicleData)
        }
        1 -> {
            bindScooterInfo(context,this, vehicleData)
        }
        3 -> {
            bindSitScooterInfo(context,this,vehicleData)
        }
    }

    // The non-null assertion throws if root is not yet in a view tree that has a lifecycle owner.
    membershipViewModel.currentMembership.observe(
        root.findViewTreeLifecycleOwner()!!) { memberData ->
            val plan = memberData?.data?.plan
            if (plan != null) {
                // An empty or null policies list leaves policy and
                // everything derived from it null.
                val policy = plan.policies?.firstOrNull()
                val discountCondition = policy?.membershipDiscountType
                val discount = policy?.membershipDiscount
                val discountType = discount?.totalDiscountType
                val discountValue = discount?.totalDiscount
                // The value is scaled by 100 and printed with no decimals, so 0.15 becomes "15"
                // and 0.125 rounds to "13".
                val discountValueToShow = String.format("%.0f", discountValue?.times(100))

                // A member card throws here if the vehicle has no price; unlockFee on that price
                // object is overwritten with the policy's fee, or null when there is no policy.
                val priceSummary = vehicleData.price!!
                priceSummary.unlockFee = policy?.unlockFee

                //being a member
                veoplusLogo.visibility = View.VISIBLE
                // Only the "TOTAL" condition swaps the tax line for the discount labels; any other
                // value, null included, shows the tax line as for a non-member.
                if (discountCondition == "TOTAL") {
                    totalOffText.visibility = View.VISIBLE
                    discountsText.visibility = View.VISIBLE //"Discount"
                    taxText.visibility = View.GONE

                    // "FLAT_OFF" passes the raw discount amount, or the fallback text when it is
                    // null, to the dollar string; every other type uses the scaled percentage,
                    // e.g. 0.2 shows as 20.
                    if (discountType == "FLAT_OFF") {
                        totalOffText.text = context.getString(R.string.str_discount_vehicle_card_title_dollar, discountValue ?: getString2("pricing_discount_value"))
                    } else {
                        totalOffText.text = context.getString(R.string.str_discount_vehicle_card_title_percent, discountValueToShow)
                    }
                } else {
                    totalOffText.visibility = View.GONE
                    discountsText.visibility = View.GONE
                    taxText.visibility = View.VISIBLE
                }
            } else {
                //not a member
                veoplusLogo.visibility = View.GONE
                totalOffText.visibility = View.GONE
                discountsText.visibility = View.GONE
                taxText.visibility = View.VISIBLE
            }
        }
}

//Root click
private fun toggleSheetState(bottomSheetBehavior: BottomSheetBehavior<*>?,v:View) {
    // Expanded goes to collapsed; any other state, hidden included, goes to expanded. A null
    // behaviour makes the tap do nothing.
    if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    } else {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

private fun collapseSheet(bottomSheetBehavior: BottomSheetBehavior<*>?,v:View) {
    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
}

private fun requestUnlock(viewModel: MapViewModel,token:String,vehicleData: VehicleData, v: View) {

    // The vehicle number is sent as a string to ringVehicle; nothing here waits for or checks the
    // result.
    viewModel.ringVehicle(token, vehicleData.vehicleNumber.toString())
}

private fun onBellTouch(binding: EbikeInfoBinding, activity: MapsActivity,v:View, event: MotionEvent): Boolean {
    // ACTION_DOWN shows the pressed bell style and ACTION_UP restores the resting style before
    // firing the click; returning true consumes every event, other actions included.
    when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            binding.ringButton.setBackgroundResource(R.drawable.button_primary_background_active)
            binding.ringImage.setImageResource(R.drawable.ic_bell_clicked)
            binding.ringText.setTextColor(Color.parseColor("#1D262C"))
        }
        MotionEvent.ACTION_UP -> {
            binding.ringButton.setBackgroundResource(R.drawable.button_secondary_active)
            binding.ringImage.setImageResource(R.drawable.ic_bell)
            binding.ringText.setTextColor(activity.resources.getColor(R.color.primary_content))
            binding.ringButton.performClick()
        }
    }
    return true
}

private fun onScanClick(binding: EbikeInfoBinding, activity: MapsActivity,permissions:Array<String>,bottomSheetBehavior: BottomSheetBehavior<*>?, v: View){
    // The button is disabled while permissions are checked and re-enabled on both branches before
    // the method returns.
    binding.scanButton.isEnabled = false
    // Scanning starts only if every permission in the array is granted; otherwise the library asks
    // for them with the camera rationale text, and 124 tags this request in the permission result.
    if (PermissionHelper.hasPermissions(activity, *permissions)) {
        binding.scanButton.isEnabled = true
        activity.startScan()
    } else {
        binding.scanButton.isEnabled = true
        PermissionHelper.requestPermissions(
            activity,
            activity.getString(R.string.end_ride_str_request_camera_permission),
            124,
            *permissions
        )
    }
    bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
}


/**
 * The nickname is set even for null data; everything else, the battery icon included, is set only
 * when data is present.
 */
fun bindEBikeInfo(context: Context, binding: EbikeInfoBinding, data: VehicleData?) {
    with(binding) {
        nickNameText.setText(context.getString(R.string.str_nickname_e_bike))
        data?.let {
            batteryImage.visibility = View.VISIBLE
            batteryPercentText.text = context.getString(R.string.str_x_percent,data.vehicleBattery.toString())
            vehicleNumberText.text = data.vehicleNumber.toString()
            vehicleImage.setImageResource(R.drawable.vehicle_info_e_bike)
            ebikePriceText.text =
                DateFormatHelper.formatPriceSummary(context, data)

            // Below 20 shows the low icon, 20 to 44 the medium and 45 or more the full one, so 19
            // is low and 45 is full; a null level leaves the icon background unchanged.
            data.vehicleBattery?.let {
                if (it.toInt() < 20) {
                    batteryImage.setBackgroundResource(R.drawable.battery_low_svg)
                } else if (it.toInt() < 45) {
                    batteryImage.setBackgroundResource(R.drawable.battery_med_svg)
                } else {
                    batteryImage.setBackgroundResource(R.drawable.battery_full_svg)
                }
            }
        }
    }
}

/**
 * Pedal bikes show no battery, so the icon background is cleared and hidden and the battery text
 * shows the powered-by-you string; a null vehicle number keeps whatever text the view had.
 */
fun bindPedalBikeInfo(context: Context, binding: EbikeInfoBinding, data: VehicleData?) {
    data?.let {
        binding.nickNameText.setText(context.getString(R.string.str_nickname_pedal_bike))
        binding.batteryImage.background = null
        binding.batteryImage.visibility = View.GONE
        binding.batteryPercentText.text = context.getString(R.string.str_powered_by_you)
        binding.vehicleImage.setImageResource(R.drawable.vehicle_info_e_bike)
        if(data.vehicleNumber != null) {
            binding.vehicleNumberText.text = data.vehicleNumber.toString()
        }
        binding.ebikePriceText.text = DateFormatHelper.formatPriceSummary(context, data)

    }
}

fun bindSitScooterInfo(context: Context, binding: EbikeInfoBinding, vehicleData: VehicleData){
    // Branches are tried in order, so a version containing both "ONE" and "TWO" takes the first; a
    // non-null version containing neither leaves nickname and image unchanged.
    when{
        vehicleData.vehicleVersion != null && vehicleData.vehicleVersion!!.contains("ONE")->{
            binding.nickNameText.setText(context.getString(R.string.str_nickname_sit_scooter))
            binding.vehicleImage.setImageResource(R.drawable.vehicle_info_cosmo)
        }
        vehicleData.vehicleVersion != null && vehicleData.vehicleVersion!!.contains("TWO")->{
            binding.nickNameText.setText(context.getString(R.string.str_nickname_sit_scooter_two))
            binding.vehicleImage.setImageResource(R.drawable.vehicle_info_cosmo)
        }
        vehicleData.vehicleVersion == null->{
            binding.nickNameText.setText(context.getString(R.string.str_nickname_sit_scooter))
            binding.vehicleImage.setImageResource(R.drawable.vehicle_info_cosmo)
        }
    }

    binding.batteryImage.visibility = View.VISIBLE
    binding.batteryPercentText.text = context.getString(R.string.str_x_percent,vehicleData.vehicleBattery.toString())
    binding.vehicleNumberText.text = vehicleData.vehicleNumber.toString()
    binding.ebikePriceText.text =
        DateFormatHelper.formatPriceSummary(context, vehicleData)
    // Same thresholds as the e-bike binder: under 20 low, under 45 medium, otherwise full.
    vehicleData.vehicleBattery?.let {
        if (it.toInt() < 20) {
            binding.batteryImage.setBackgroundResource(R.drawable.battery_low_svg)
        } else if (it.toInt() < 45) {
            binding.batteryImage.setBackgroundResource(R.drawable.battery_med_svg)
        } else {
            binding.batteryImage.setBackgroundResource(R.drawable.battery_full_svg)
        }
    }
}

/**
 * Unlike the sit-scooter binder, the nickname and image are fixed and the battery icon is always
 * shown.
 */
fun bindScooterInfo(context: Context, binding: EbikeInfoBinding, vehicleData: VehicleData){
    binding.nickNameText.setText(context.getString(R.string.str_nickname_scooter))
    binding.batteryImage.visibility = View.VISIBLE
    binding.batteryPercentText.text = context.getString(R.string.str_x_percent,vehicleData.vehicleBattery.toString())
    binding.vehicleNumberText.text = vehicleData.vehicleNumber.toString()
    binding.vehicleImage.setImageResource(R.drawable.vehicle_info_astro)
    binding.ebikePriceText.text =
        DateFormatHelper.formatPriceSummary(context, vehicleData)
    vehicleData.vehicleBattery?.let {
        if (it.toInt() < 20) {
            binding.batteryImage.setBackgroundResource(R.drawable.battery_low_svg)
        } else if (it.toInt() < 45) {
            binding.batteryImage.setBackgroundResource(R.drawable.battery_med_svg)
        } else {
            binding.batteryImage.setBackgroundResource(R.drawable.battery_full_svg)
        }
    }
}
