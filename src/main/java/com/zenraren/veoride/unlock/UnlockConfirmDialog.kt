/*
 * A bottom-anchored confirmation dialog shows a vehicle's number, image, battery level and price
 * summary, then reports the rider's choice through two listener interfaces. onCreate reads the
 * vehicle, the button text and the membership flag from the arguments. onViewCreated wires the
 * buttons. For members it fetches the current membership, and the observer overwrites the unlock
 * fee before binding the vehicle views; for non-members the views are bound at once.
 * updateVehicleViews dispatches on vehicleType to one of four bind methods and picks the confirm
 * button label.
 */
package com.zenraren.veoride.unlock

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.binding.ConfirmRideBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.getString2

class UnlockConfirmDialog : BaseDialogFragment() {

    /**
     * Invoked from the confirm button before the dialog decides whether to dismiss; it receives
     * the argument vehicle as is.
     */
    interface StartListener {
        fun onStart(vehicleData: VehicleData?)
    }

    /**
     * Invoked only from the cancel button, just before dismiss; taps outside the dialog are
     * disabled in onViewCreated.
     */
    interface CancelListener {
        fun onCancel()
    }

    private var vehicleData: VehicleData? = null
    private var hasMembership: Boolean = false
    private var startListener: StartListener? = null
    private var cancelListener: CancelListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: ConfirmRideBinding? = null
    private val binding get() = _binding!!

    private val tag = UnlockConfirmDialog::class.java.simpleName
    /**
     * Only its emptiness is used: a non-empty value forces the start-ride label even when the
     * vehicle has a chain lock.
     */
    private var buttonText = ""

    private val viewModel: MembershipViewModel by viewModels()

    fun setCancelListener(listener: CancelListener?) {
        this.cancelListener = listener
    }

    fun setStartListener(listener: StartListener?) {
        this.startListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults (null vehicle, empty text, no
        // membership), but onViewCreated dereferences vehicleData with !!, so a vehicle must be
        // supplied under "bundle_vehicle_data".
        arguments?.let {
            vehicleData = it.getParcelable("bundle_vehicle_data")
            buttonText = it.getString("buttonText", "")
            hasMembership = it.getBoolean("bundle_has_veoplus_membership")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ConfirmRideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs on every resume: it clears the window background so the layout's own shape shows,
     * stretches the dialog to the display width, anchors it at the bottom and lets its height wrap
     * the content.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val lp = it.attributes
            lp?.gravity = Gravity.BOTTOM
            lp?.width = metrics.widthPixels
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        dialog?.setCanceledOnTouchOutside(false)
        // Set for every type first; bindPedalBike later replaces it with the powered-by-you text.
        binding.batteryPercentText.text = getString(
            R.string.str_x_percent,
            "${vehicleData!!.vehicleBattery}"
        )

        binding.cancelButton.setOnClickListener {
            Analytics.logEvent("ride_cancel_button_press")
            cancelListener?.onCancel()
            dismiss()
        }

        // onStart fires before any of the checks below. With no chain lock the dialog closes. With
        // a TYPE2 chain lock it stays open and shows a spinner for 5000 ms. With any other chain
        // lock type it stays open and the button stays clickable.
        binding.okButton.setOnClickListener {
            Analytics.logEvent("start_ride_button_press")
            startListener?.onStart(vehicleData)
            if (vehicleData!!.chainLock == null) {
                dismiss()
            } else {
                if (vehicleData!!.chainLock!!.chainLockType == "TYPE2") {
                    binding.okButton.isClickable = false
                    binding.loadingProgress.visibility = View.VISIBLE
                    binding.okButtonText.visibility = View.GONE
                    // Re-enable the button once the lock had time to respond
                    Handler(Looper.getMainLooper()).postDelayed({
                        // The view can be destroyed within the 5000 ms, so _binding is checked
                        // rather than binding; if it is gone, the posted block does nothing.
                        _binding?.let { b ->
                            b.loadingProgress.visibility = View.GONE
                            b.okButtonText.visibility = View.VISIBLE
                            b.okButton.isClickable = true
                        }
                    }, 5000)
                }
            }

        }

        // Acts only for members: it takes the unlock fee of the last policy in the plan, or null
        // if any link in that chain is missing, and requires price to be non-null. Until this
        // fires, a member's vehicle views and button label stay unbound.
        viewModel.currentMembership.observe(this) {
            val res = it
            if (vehicleData != null) {
                if (hasMembership) {
                    vehicleData!!.price!!.unlockFee =
                        res?.data?.plan?.policies?.lastOrNull()?.unlockFee
                    updateVehicleViews(vehicleData)
                }
            }
        }

        if (hasMembership) {
            binding.veoPlusLogo.visibility = View.VISIBLE
            // TOTAL shows the discount lines and hides the tax line. Within it, FLAT_OFF selects
            // the dollar title, and any other value selects the percent title; both receive the
            // raw pricing_discount_value string.
            if (getString2("membership_discount_type") == "TOTAL") {
                binding.totalOffText.visibility = View.VISIBLE
                binding.discountsText.visibility = View.VISIBLE
                binding.taxText.visibility = View.GONE
                if (getString2("price_discount_type") == "FLAT_OFF") {
                    val discount =
                        getString2("pricing_discount_value")
                    binding.totalOffText.text = getString(
                        R.string.str_discount_vehicle_card_title_dollar,
                        discount
                    )
                } else {
                    binding.totalOffText.text = getString(
                        R.string.str_discount_vehicle_card_title_percent,
                        getString2("pricing_discount_value")
                    )
                }
            } else {
                binding.totalOffText.visibility = View.GONE
                binding.discountsText.visibility = View.GONE
                binding.taxText.visibility = View.VISIBLE
            }
            // vehicleType is sent as text, so type 2 becomes "2" and a null type becomes "null".
            viewModel.fetchCurrentMembershipData(token, "${vehicleData!!.vehicleType}")
        } else {
            // Non-members skip the fetch and bind the vehicle views directly from the argument
            // data.
            binding.veoPlusLogo.visibility = View.GONE
            binding.totalOffText.visibility = View.GONE
            binding.discountsText.visibility = View.GONE
            binding.taxText.visibility = View.VISIBLE
            vehicleData?.let {
                updateVehicleViews(it)
            }
        }


    }


    /**
     * A null vehicle or type returns before the button label is set. A type outside 0..3 binds no
     * vehicle views but still gets a label.
     */
    private fun updateVehicleViews(vehicleData: VehicleData?) {
        if (vehicleData?.vehicleType == null) {
            return
        }
        when (vehicleData.vehicleType) {
            2 -> {
                bindEBike(vehicleData)
            }

            1 -> {
                bindScooter(vehicleData)
            }

            3 -> {
                bindSitScooter(vehicleData)
            }

            0 -> {
                bindPedalBike(vehicleData)
            }
        }

        /**
         * Check if the chain Lock is present
         */
        if (vehicleData.chainLock == null || buttonText.isNotEmpty()) {
            // Chosen when there is no chain lock or the caller passed buttonText; the
            // begin-unlocking label appears only for a chain-locked vehicle with empty buttonText.
            binding.okButtonText.setText(getString(R.string.str_start_ride))
        } else {
            binding.okButtonText.setText(getString(R.string.begin_unlocking_str))
        }


    }

    /**
     * The battery icon uses integer thresholds after toInt: 0..19 shows low, 20..44 medium and 45
     * or more full, so 44 gives medium and 45 gives full. A null battery leaves the icon
     * unchanged. The nickname is set even when vehicle is null.
     */
    private fun bindEBike(vehicle: VehicleData?) {
        binding.nickNameText.text = getString(R.string.str_nickname_e_bike)

        vehicle?.let {
            binding.vehicleNumberText.text = "${it.vehicleNumber}"
            binding.vehicleImage.setImageResource(R.drawable.vehicle_info_e_bike)
            binding.ebikePriceText.text = DateFormatHelper.formatPriceSummary(context, it)
            it.vehicleBattery?.toInt()?.let {
                when {
                    it < 20 -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_low_svg)
                    }

                    it < 45 -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_med_svg)
                    }

                    else -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_full_svg)
                    }
                }
            }
        }
    }

    /**
     * Hides the battery icon and replaces the percent text, since this type has no battery; it
     * reuses the e-bike image. A null vehicleNumber leaves the number text as the layout defines
     * it.
     */
    private fun bindPedalBike(vehicle: VehicleData?) {
        vehicle?.let {
            binding.batteryImage.visibility = View.GONE
            binding.nickNameText.text = getString(R.string.str_nickname_pedal_bike)
            binding.vehicleImage.setImageResource(R.drawable.vehicle_info_e_bike)
            binding.batteryPercentText.text = getString(R.string.str_powered_by_you)

            if (it.vehicleNumber != null) {
                binding.vehicleNumberText.text = "${it.vehicleNumber}"
            }
            binding.ebikePriceText.text = DateFormatHelper.formatPriceSummary(context, it)

        }
    }

    /**
     * Unlike the e-bike path, this also forces the confirm button enabled; the battery thresholds
     * match bindEBike.
     */
    private fun bindScooter(vehicle: VehicleData) {
        vehicle.let {
            binding.nickNameText.text = getString(R.string.str_nickname_scooter)
            binding.okButton.isEnabled = true
            binding.vehicleNumberText.text = "${it.vehicleNumber}"
            binding.vehicleImage.setImageResource(R.drawable.vehicle_info_astro)
            binding.ebikePriceText.text = DateFormatHelper.formatPriceSummary(context, it)

            it.vehicleBattery?.toInt()?.let {
                when {
                    it < 20 -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_low_svg)
                    }

                    it < 45 -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_med_svg)
                    }

                    else -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_full_svg)
                    }
                }
            }
        }
    }

    /**
     * "ONE" is tested before "TWO", so a version containing both gets the first nickname. A
     * version containing neither sets no nickname or image, while a null version falls back to the
     * first nickname. Every branch uses the same image.
     */
    private fun bindSitScooter(vehicle: VehicleData) {
        vehicle.let {
            vehicle.vehicleVersion?.let {
                when {
                    it.contains("ONE") -> {
                        binding.nickNameText.text = getString(R.string.str_nickname_sit_scooter)
                        binding.vehicleImage.setImageResource(R.drawable.vehicle_info_cosmo)
                    }
                    it.contains("TWO") -> {
                        binding.nickNameText.text = getString(R.string.str_nickname_sit_scooter_two)
                        binding.vehicleImage.setImageResource(R.drawable.vehicle_info_cosmo)
                    }
                }
            } ?: run {
                binding.nickNameText.text = getString(R.string.str_nickname_sit_scooter)
                binding.vehicleImage.setImageResource(R.drawable.vehicle_info_cosmo)
            }
            // String interpolation turns a null vehicleNumber into the text "null" here, unlike
            // the null check in bindPedalBike.
            binding.vehicleNumberText.text = "${vehicle.vehicleNumber}"
            binding.okButton.isEnabled = true
            binding.ebikePriceText.text = DateFormatHelper.formatPriceSummary(context, it)
            it.vehicleBattery?.toInt()?.let {
                when {
                    it < 20 -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_low_svg)
                    }

                    it < 45 -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_med_svg)
                    }

                    else -> {
                        binding.batteryImage.setBackgroundResource(R.drawable.battery_full_svg)
                    }
                }
            }
        }
    }

}
