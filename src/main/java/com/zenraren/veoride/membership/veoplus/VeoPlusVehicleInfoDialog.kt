/*
 * Shows a dialog anchored to the bottom of the screen that describes one vehicle and promotes a
 * membership before the ride starts. Arguments read in onCreate supply the vehicle data and a
 * membership id. onViewCreated fills the shared views through one of four per-type helpers, asks
 * the activity-scoped MembershipViewModel for memberships, and rewrites the banner whenever that
 * LiveData emits. The two buttons close the dialog differently: one records a flag, dismisses with
 * a true result and asks MapViewModel for vehicle info, while the other opens
 * PurchaseMembershipDialog and dismisses with a false result.
 */
package com.zenraren.veoride.membership.veoplus

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putBoolean2
import app.binding.VeoPlusVehicleInfoBinding

class VeoPlusVehicleInfoDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; outside that window the binding getter
     * below throws IllegalStateException.
     */
    private var _binding: VeoPlusVehicleInfoBinding? = null
    /**
     * Starts false and only onContinueClicked sets it true, so the purchase button, a back press
     * or any other way of closing reports false to the result listener.
     */
    private var confirmed: Boolean = false
    private var resultListener: ((Boolean) -> Unit)? = null
    private var dismissListener: (() -> Unit)? = null
    /**
     * Both view models are scoped to the host activity, so requests started here keep their
     * results after this dialog is gone.
     */
    private val mapViewModel: MapViewModel by activityViewModels()
    private val membershipViewModel: MembershipViewModel by activityViewModels()
   private val binding get() = checkNotNull(_binding)
    private var vehicleData: VehicleData? = null

   private var membershipId: String = ""

    fun setDismissListener(listener: () -> Unit) {
        this.dismissListener = listener
    }

    /**
     * Set result handler for when user clicked confirm button.
     *
     * @param handler Result handler.
     */
    fun setResultListener(handler: ((Boolean) -> Unit)?) {
        this.resultListener = handler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The membership id read here is passed on unchanged by onPurchaseClicked under the same
        // key.
        arguments?.let { bundle ->
            vehicleData = bundle.getParcelable("bundle_vehicle_data")
          membershipId =   bundle.getString("bundle_membership_id")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the DialogFragment places the returned root into the
        // dialog window itself.
        _binding = VeoPlusVehicleInfoBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release the reference to the binding class to prevent memory leaks.

        _binding = null
    }

    /**
     * The result listener runs before super.onDismiss and the dismiss listener after it, so a
     * caller using both sees the result first.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onDismiss(dialog: DialogInterface) {
        // Pass the result back to the listener.
        this.resultListener?.let {
            it(this.confirmed)
        }

        super.onDismiss(dialog)

        this.dismissListener?.let {
            it()
        }
    }

    override fun onResume() {
        super.onResume()
        // Show the dialog at the bottom, spanning the full screen width.
        dialog?.window?.apply {
            // If the activity or its window manager is null, getMetrics is skipped and widthPixels
            // keeps its default of 0.
            val metrics = DisplayMetrics()

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            // Assigning attributes back is what makes the window apply the new gravity and size;
            // changing the returned object alone would not take effect.
            attributes = attributes?.apply {
                gravity = Gravity.BOTTOM
                width = metrics.widthPixels
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The request is sent before any view is filled and is keyed by the vehicle type as text;
        // its answer arrives through the observer registered at the end of this method.
        membershipViewModel.fetchAvailableMemberships(token, vehicleData!!.vehicleType.toString())
        // Set for every vehicle type, but showPedalBikeInfo replaces this text.
        binding.tvBatteryPercent.text = getString(R.string.str_x_percent,vehicleData!!.vehicleBattery.toString())

        vehicleData?.let {
            if (it.vehicleType == null) {
                // This return leaves onViewCreated itself, not just the let block, so with a null
                // type neither button gets a listener and the membership observer is never
                // registered.
                return
            }
            // Type 0 calls the pedal helper, 1 the scooter helper, 2 the e-bike helper and 3 the
            // sit-scooter helper; any other value keeps the layout's defaults and only wires the
            // buttons.
            when(it.vehicleType){
                0 -> showPedalBikeInfo(it)
                2 -> showEBikeInfo(it)
                1 -> showScooterInfo(it)
                3 -> showSitScooterInfo(it)
            }

            binding.btnNoThanks.setOnClickListener { onContinueClicked(it) }
        }

        binding.btnUnlockSavings.setOnClickListener { onPurchaseClicked(it) }

        // Called on each emission while the view lifecycle is active, so a later fetch rewrites
        // the banner again.
        membershipViewModel.availableMemberships.observe(viewLifecycleOwner) { gResponse ->
            if (gResponse != null && gResponse.data != null && gResponse.data!!.isNotEmpty()){
                // Only the first membership and its first policy are read. `policies!!` throws if
                // that list is null, and an empty list or a null unlockFee counts as 0.00.
                val policy = gResponse.data!!.first()!!

                val unlockPrice = policy.policies!!.firstOrNull()?.unlockFee ?: 0.00
                binding.tvVeoplusDescription.text = getString(
                    R.string.str_veoplus_for_only_x,
                    getString2("veo_plus_price")
                )


                // Example: an unlockFee of 1.00, membership_discount_type "UNLOCK" and
                // price_discount_type "FLAT_OFF" select the dollar-off-unlock-fee string filled
                // with pricing_discount_value, and any other price type selects the percent
                // string. "FEE" or an unmatched type leaves the banner as it was, and a fee of
                // 0.00 falls to the else branch.
                if(unlockPrice>0.00){
                    when(getString2("membership_discount_type")){
                        "FEE" -> {

                        }
                        "TOTAL" -> {
                            when(getString2("price_discount_type")){
                                "FLAT_OFF" ->{
                                    binding.tvColoredBanner.text = getString(R.string.str_dollar_off_total_ride,getString2("pricing_discount_value"))
                                }
                                else ->{
                                    binding.tvColoredBanner.text = getString(R.string.str_percent_off_total_ride,getString2("pricing_discount_value"))
                                }
                            }
                        }
                        "UNLOCK" -> {
                            when(getString2("price_discount_type")){
                                "FLAT_OFF" ->{
                                    binding.tvColoredBanner.text = getString(R.string.str_dollar_off_unlock_fee,getString2("pricing_discount_value"))
                                }
                                else ->{
                                    binding.tvColoredBanner.text = getString(R.string.str_percent_off_unlock_fee,getString2("pricing_discount_value"))
                                }
                            }

                        }
                    }
                }else{
                    binding.tvColoredBanner.text = getString(R.string.str_x_to_unlock_any_ride,"0")
                }

            }
        }

    }

    /**
     * Shows the dialog fragment.
     *
     * @param manager The FragmentManager this fragment will be added to.
     * @param tag     The tag for this fragment.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the dialog through a plain commit; any exception, such as committing after state
        // was saved, is printed and swallowed, and the dialog then simply does not appear.
        try {
            manager.beginTransaction().apply {
                this.add(this@VeoPlusVehicleInfoDialog, tag)
                this.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPedalBikeInfo(data: VehicleData) {
        // Pedal bikes show no battery icon and a fixed text in place of the percentage, and the
        // vehicle number is written only when it is non-null.
        binding.batteryImageView.visibility = View.GONE
        binding.nickName.text = getString(R.string.str_nickname_pedal_bike)
        binding.vehicleImageView.setImageResource(R.drawable.vehicle_info_e_bike)
        binding.tvBatteryPercent.text = getString(R.string.str_powered_by_you)
        if (data.vehicleNumber != null)
            binding.vehicleNumber.text = data.vehicleNumber.toString()
        binding.ebikePriceTextView.text = DateFormatHelper.formatPriceSummary(context, data)
    }

    private fun showEBikeInfo(data: VehicleData?) {
        binding.nickName.text = getString(R.string.str_nickname_e_bike)
        // The nickname is set even when data is null; everything else is skipped in that case.
        data?.let { it ->
            binding.vehicleNumber.text = it.vehicleNumber.toString()
            binding.vehicleImageView.setImageResource(R.drawable.vehicle_info_e_bike)
            binding.ebikePriceTextView.text = DateFormatHelper.formatPriceSummary(context, it)
            val vehicleBattery = it.vehicleBattery
            if (vehicleBattery != null) {
                // Example: a battery of 30 is not below 20 but is below 45, so it gets the medium
                // icon; 45 or more gets the full icon. The scooter and sit-scooter helpers use the
                // same thresholds.
                when {
                    vehicleBattery.toInt() < 20 ->
                        binding.batteryImageView.setBackgroundResource(R.drawable.battery_low_svg)
                    vehicleBattery.toInt() < 45 ->
                        binding.batteryImageView.setBackgroundResource(R.drawable.battery_med_svg)
                    else ->
                        binding.batteryImageView.setBackgroundResource(R.drawable.battery_full_svg)
                }
            }
        }
    }

    private fun showScooterInfo(data: VehicleData) {
        binding.nickName.text = getString(R.string.str_nickname_scooter)
        binding.vehicleNumber.text = data.vehicleNumber.toString()
        binding.vehicleImageView.setImageResource(R.drawable.vehicle_info_astro)
        binding.ebikePriceTextView.text = DateFormatHelper.formatPriceSummary(context, data)
        val vehicleBattery = data.vehicleBattery
        if (vehicleBattery != null) {
            when {
                vehicleBattery.toInt() < 20 ->
                    binding.batteryImageView.setBackgroundResource(R.drawable.battery_low_svg)
                vehicleBattery.toInt() < 45 ->
                    binding.batteryImageView.setBackgroundResource(R.drawable.battery_med_svg)
                else ->
                    binding.batteryImageView.setBackgroundResource(R.drawable.battery_full_svg)
            }
        }
    }

    private fun showSitScooterInfo(data: VehicleData) {
        // "ONE" is tested before "TWO", so a version containing both gets the first nickname. A
        // non-null version containing neither leaves the nickname and image as the layout set
        // them, and a null version gets the first nickname.
        if (data.vehicleVersion != null) {
            when {
                data.vehicleVersion!!.contains("ONE") -> {
                    binding.nickName.text = getString(R.string.str_nickname_sit_scooter)
                    binding.vehicleImageView.setImageResource(R.drawable.vehicle_info_cosmo)
                }
                data.vehicleVersion!!.contains("TWO") -> {
                    binding.nickName.text = getString(R.string.str_nickname_sit_scooter_two)
                    binding.vehicleImageView.setImageResource(R.drawable.vehicle_info_cosmo)
                }
            }
        } else {
            binding.nickName.text = getString(R.string.str_nickname_sit_scooter)
            binding.vehicleImageView.setImageResource(R.drawable.vehicle_info_cosmo)
        }
        binding.vehicleNumber.text = data.vehicleNumber.toString()

        binding.ebikePriceTextView.text = DateFormatHelper.formatPriceSummary(context, data)
        val vehicleBattery = data.vehicleBattery
        if (vehicleBattery != null) {
            when {
                vehicleBattery.toInt() < 20 ->
                    binding.batteryImageView.setBackgroundResource(R.drawable.battery_low_svg)
                vehicleBattery.toInt() < 45 ->
                    binding.batteryImageView.setBackgroundResource(R.drawable.battery_med_svg)
                else ->
                    binding.batteryImageView.setBackgroundResource(R.drawable.battery_full_svg)
            }
        }
    }


    /**
     * Click listener for the no-thanks button.
     *
     * @param view The view clicked.
     */
    private fun onContinueClicked(view: View) {
        // Must be set before the dismissal, because onDismiss reads it once the dialog closes and
        // passes it to the result listener.
        this.confirmed = true

        // Stores true under this key before the dialog closes.
        putBoolean2("sp_key_veoplus_vehicle_info_shown", true)
        dismissAllowingStateLoss()
        // Runs after dismissal; the vehicle number still comes from the field set in onCreate,
        // which dismissal does not clear.
        this.mapViewModel.fetchVehicleInfo(token, vehicleData!!.vehicleNumber)
    }

    /**
     * Click listener for the unlock-savings button; opens the membership purchase dialog.
     *
     * @param view The view clicked.
     */
    private fun onPurchaseClicked(view: View) {
        val purchaseMembershipDialog = PurchaseMembershipDialog()
        val bundle = Bundle()
        // The id received in onCreate is forwarded under the same key that this dialog reads, so
        // the purchase dialog gets the membership chosen by the caller.
        bundle.putString(
                    "bundle_membership_id",
                    membershipId
                )

        purchaseMembershipDialog.arguments = bundle
        if(!purchaseMembershipDialog.isAdded)
            // Shown on the parent manager before this dialog dismisses itself; confirmed stays
            // false, so the result listener receives false.
            purchaseMembershipDialog.show(parentFragmentManager,"TAG")
        dismissAllowingStateLoss()


    }

}
