/*
 * Shows a full-screen dialog receipt for one ride: the date, the default payment method and a cost
 * breakdown with one row per rider. onViewCreated reads the ride id, asks the two activity-scoped
 * view models for the trip summary and the payment methods, and then fills the views from their
 * observers whenever the LiveData emits. Each summary emission recomputes subtotal, discounts and
 * taxes from scratch and builds a new GroupReceiptAdapter. All view access goes through a binding
 * that exists only between onCreateView and onDestroyView.
 */
package com.zenraren.veoride.maps.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.groupride.GroupReceiptAdapter
import com.zenraren.veoride.groupride.GroupTripSum
import com.zenraren.veoride.history.HistoryViewModel
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.DensityUtils
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getLong2
import com.zenraren.veoride.wallet.WalletViewModel
import app.binding.RideReceiptBinding
import java.math.BigDecimal
import java.util.Locale

class RideReceiptFragment : BaseDialogFragment() {


    /**
     * Holds the adapter built by the latest summary emission; it stays null until a non-empty
     * summary arrives.
     */
    private var adapter: ExpandableListAdapter? = null
    private val historyViewModel by activityViewModels<HistoryViewModel>()
    private val walletViewModel by activityViewModels<WalletViewModel>()
    private var binding:RideReceiptBinding?=null
    /**
     * Throws if used before onCreateView or after onDestroyView, so only lifecycle-bound code may
     * call it.
     */
    private val rideBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding= RideReceiptBinding.inflate(inflater,container,false)
        return rideBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; the observers use viewLifecycleOwner,
        // so they stop before this.
        binding=null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {

            // A transparent window background lets the layout's own background show, and the
            // MATCH_PARENT width and height below make the dialog fill the screen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val lp: WindowManager.LayoutParams? = attributes
            lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp?.height= ViewGroup.LayoutParams.MATCH_PARENT
            attributes = lp
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }
    private var rideId = 0L
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A touch outside the dialog does not dismiss it; the toolbar close button calls dismiss.
        dialog?.setCanceledOnTouchOutside(false)
        // Falls back to 0 when no "ride_id" argument was given, and that 0 is still sent in the
        // summary request.
        rideId=getLong2("ride_id",0)
        historyViewModel.getGroupTripSummary(token,rideId.toString())
        walletViewModel.getPaymentMethodList(token)
        rideBinding.toolbar.title.text=getString(R.string.str_ride_receipt)
        rideBinding.toolbar.closeButton.setOnClickListener {dismiss()}


        walletViewModel.paymentMethods.observe(viewLifecycleOwner) {
            it?.let { response ->
                if (response.code == 0) {
                    val data=response.data
                    if (!data.isNullOrEmpty()){
                        // Only default methods change the text. The card branch stops at the first
                        // one, but the Google Pay branch keeps scanning, so a later default card
                        // would overwrite it.
                        for (method in data) {
                            if (method.isDefault) {
                                if (method.tokenizationMethod=="android_pay") {
                                    rideBinding.paymentText.text=requireContext().getString(R.string.str_google_pay)
                                    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_google_pay)
                                    // setCompoundDrawables draws with the drawable's current
                                    // bounds, so the bounds must be set first or the icon has no
                                    // size.
                                    drawable?.setBounds(
                                        0,
                                        0,
                                        DensityUtils.dpToPx(requireContext(), 30),
                                        DensityUtils.dpToPx(requireContext(), 18)
                                    )
                                    rideBinding.paymentText.setCompoundDrawables(drawable, null, null, null)

                                }
                                else {

                                    // A brand not in this list, including null, falls back to the
                                    // add-card icon.
                                    val drawable: Drawable? = when (method.brand) {
                                        "American Express" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_amex_card)
                                        "MasterCard" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_master_card)
                                        "Visa" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_visa_2)
                                        "Discovery" -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_discover_card)
                                        else -> ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_new_credit_card)
                                    }
                                    if (drawable != ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_new_credit_card)) {
                                        // Brand logos get 30x18 dp bounds, a wide card shape.
                                        drawable?.setBounds(
                                            0,
                                            0,
                                            DensityUtils.dpToPx(requireContext(), 30),
                                            DensityUtils.dpToPx(requireContext(), 18)
                                        )
                                    } else {
                                        // These bounds are 30x30 dp, a square.
                                        drawable?.setBounds(
                                            0,
                                            0,
                                            DensityUtils.dpToPx(requireContext(), 30),
                                            DensityUtils.dpToPx(requireContext(), 30)
                                        )
                                    }
                                    rideBinding.paymentText.setCompoundDrawables(drawable, null, null, null)
                                    // Shows the card's last four digits through a format string
                                    // resource.
                                    rideBinding.paymentText.text = requireContext().getString(R.string.str_dot_dot_dot_dot, method.last4)
                                    break
                                }
                            }
                        }
                    }

                }

            }
        }
        historyViewModel.groupTripSummary.observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            (it as GenericResponse<List<GroupTripSum>>?)?.let { response ->
                historyViewModel.loading.value=false
                var subtotal = 0.0
                var veoPlusDiscount = 0.0
                var brikeDiscount = 0.0
                var taxes = 0.0
                if (!response.data.isNullOrEmpty()) {
                    // Hosts come first, so the host's row heads the per-rider list and its
                    // discount and savings are set before the totals are built.
                    val costList=response.data.sortedWith(HostFirstComparator())
                    val listData = LinkedHashMap<String, List<String>>()
                    val list = mutableListOf<String>()
                    val list2 = mutableListOf<String>()
                    // Each entry is a label and an amount joined by "&&&"
                    for (groupTripSum in costList) {
                        if (groupTripSum.isHost==true) {
                            // The receipt date is the host trip's end time.
                            val date = DateUtils.parseDateTime(groupTripSum.end)
                            rideBinding.dateText.text=getString(R.string.str_ride_recipt_date, DateFormatHelper.monthName(date.monthOfYear),date.dayOfMonth,date.year)
                            groupTripSum.billingInfo?.let { billingInfo ->
                                val minutes=groupTripSum.minutes?:0
                                val priceRide= billingInfo.price?.price?:0.0
                                // Per-minute price times minutes, for example 0.39 × 10 = 3.90; a
                                // null price or null minutes gives 0.
                                val d1 = BigDecimal(priceRide).multiply(BigDecimal(minutes))
                                val d = billingInfo.price?.unlockFee?:0.0
                                val bd = BigDecimal.valueOf(d)
                                val totalFare:BigDecimal=bd.add(d1)
                                if (billingInfo.subscriptionSavings!=null) {
                                    veoPlusDiscount= billingInfo.subscriptionSavings
                                }
                                // Discount is the full fare (unlock fee + per-minute price) not covered by the charge or VeoPlus savings
                                brikeDiscount = totalFare.toDouble() - (groupTripSum.charge?:0.0) - veoPlusDiscount
                                brikeDiscount = "%.2f".format(Locale.US, brikeDiscount).toDouble()
                            }
                            groupTripSum.charge?.let {
                                // The host row shows the fare before discounts: 3.00 + 1.40 + 0.50
                                // = 4.90. A null charge shows 0.00 instead.
                                val fare = it + brikeDiscount + veoPlusDiscount
                                list.add("${getString(R.string.str_host_ride)}&&&${"%.2f".format(fare)}")
                            }?: run {
                                list.add("${getString(R.string.str_host_ride)}&&&0.00")
                            }
                        } else {
                            groupTripSum.charge?.let {
                                list.add("${getString(R.string.str_guest)}&&&${"%.2f".format(groupTripSum.charge)}")
                            }?: run {
                                list.add("${getString(R.string.str_guest)}&&&0.00")
                            }
                        }

                        // Every rider's charge and tax is added, so the subtotal covers the host
                        // and all guests.
                        groupTripSum.charge?.let { charge ->
                            subtotal += charge
                        }
                        groupTripSum.tax?.let { tax ->
                            taxes += tax
                        }
                    }

                    // The fare adds the host's discount and savings back onto all charges.
                    // Example: charges 3.00 + 2.50 = 5.50, so fare = 5.50 + 1.40 + 0.50 = 7.40.
                    // Total = 5.50 + taxes 0.55 = 6.05.
                    val rideFare = subtotal + brikeDiscount + veoPlusDiscount
                    val total = "%.2f".format(subtotal + taxes)
                    // The per-rider rows appear as children of the fare heading only when this
                    // flag is set; otherwise the heading gets list2, which stays empty.
                    if (getBoolean2("sp_is_gr_enabled", false)) {
                        listData["${getString(R.string.str_ride_fare)}&&&${"%.2f".format(rideFare)}"] = list
                    }
                    else{
                        listData["${getString(R.string.str_ride_fare)}&&&${"%.2f".format(rideFare)}"] = list2
                    }
                    // A zero or negative discount gets no row, while the VeoPlus row below appears
                    // for any non-zero savings.
                    if (brikeDiscount>0) {
                        listData["${getString(R.string.str_discounts)}&&&${"%.2f".format(brikeDiscount)}"] = list2
                    }
                    if (veoPlusDiscount != 0.0) { listData["veoplus&&&${"%.2f".format(veoPlusDiscount)}"] = list2}
                    listData["${getString(R.string.str_taxes_fees)}&&&${"%.2f".format(taxes)}"] = list2
                    // In this template, "$$total" is a literal "$" followed by the value of total.
                    rideBinding.totalText.text="$$total"

                    // Headings come from a LinkedHashMap, which keeps insertion order, so rows
                    // appear as fare, discounts, VeoPlus, taxes.
                    val listHeadings = ArrayList(listData.keys)
                    // The adapter receives the same flag, so the rows it draws match the children
                    // chosen above.
                    adapter = GroupReceiptAdapter(requireContext(), listHeadings, listData, getBoolean2("sp_is_gr_enabled", false))
                    rideBinding.expandableList.setAdapter(adapter)
                    val layoutParams: ViewGroup.LayoutParams = rideBinding.expandableList.layoutParams
                    rideBinding.expandableList.layoutParams = layoutParams
                }
            }
        }
    }
    /**
     * Orders by isHost in reverse. compareValues puts null below false below true, so hosts come
     * first, then non-hosts, then riders whose isHost is null. sortedWith is stable, so riders in
     * the same group keep their order.
     */
    class HostFirstComparator : Comparator<GroupTripSum> {
        override fun compare(o1: GroupTripSum, o2: GroupTripSum): Int {
            return compareValues(o2.isHost, o1.isHost)
        }
    }
}
