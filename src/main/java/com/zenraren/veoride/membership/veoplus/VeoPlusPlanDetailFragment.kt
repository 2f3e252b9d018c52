/*
 * Shows the user's current VeoPlus plan: its price, benefit lines, total savings, renewal terms
 * and a wrong-market notice, and lets the user cancel, re-enable auto-renew, open the map or read
 * the terms. The first pass in onViewCreated draws from arguments and values read with getBoolean2
 * and getString2. Observers on the two view models then overwrite price, dates, savings, terms
 * text and autoRenew as server data arrives. autoRenew, endDate and totalSavings are shared
 * between those observers and the dialog flows, so a dialog opened before membership data loads
 * carries endDate's initial value. Dialogs report back through onValueReceived, which refetches
 * the membership and switches the screen by dialog tag.
 */
package com.zenraren.veoride.membership.veoplus

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.DialogResultListener
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putBoolean2
import app.binding.VeoPlusPlanDetailsFragmentBinding
import java.util.Locale

/**
 * Implementing DialogResultListener lets the cancel and enable-auto-renew dialogs report back
 * through onValueReceived.
 */
class VeoPlusPlanDetailFragment : BaseFragment(), DialogResultListener {
    private var _binding: VeoPlusPlanDetailsFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so the fetched membership, savings and terms are shared with
     * that activity; mapViewModel lives only as long as this fragment.
     */
    private val membershipViewModel: MembershipViewModel by activityViewModels()
    private val mapViewModel: MapViewModel by viewModels()
    private var isWrongMarket = false
    private var autoRenew = true
    private var marketName = "select markets"
    private var price = ""
    private var unlockFee: String? = ""
    /**
     * Filled by the currentMembership observer and passed to the cancel dialogs, so it holds its
     * initial value until membership data arrives.
     */
    private var endDate = ""
    /**
     * Set by the savings observer and handed to the cancel-reasons flow.
     */
    private var totalSavings = 0.0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VeoPlusPlanDetailsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments, or no "wrongmarket" key, the fragment assumes the user is in the
        // right market.
        isWrongMarket = arguments?.getBoolean("wrongmarket", false) ?: false
        // Only a starting value; the currentMembership observer replaces it with the server's
        // autoRenew flag.
        autoRenew = getBoolean2("autorenew", true)
        unlockFee = getString2("membership_unlock_fee", "0")

        // The stored fee must parse as a number. For example "1.50" leads into the discount-type
        // branch, while "0" shows the zero-unlock bullet.
        if (unlockFee!!.toDouble() > 0) {
            // The discount type picks the second benefit line; "FEE", null or any unlisted type
            // leaves the layout's own text.
            when (getString2("membership_discount_type", null)) {
                "FEE" -> {
                    // Fee discounts keep the default benefit text
                }
                "TOTAL" -> {
                    // Only "FLAT_OFF" gives the dollar wording; every other price discount type is
                    // shown as a percentage.
                    if (getString2("price_discount_type", null) == "FLAT_OFF") {
                        binding.tvBenefitTwo.text = getString(
                            R.string.str_dollar_off_total_ride_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    } else {
                        binding.tvBenefitTwo.text = getString(
                            R.string.str_percent_off_total_ride_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    }
                }
                "UNLOCK" -> {
                    if (getString2("price_discount_type", null) == "FLAT_OFF") {
                        binding.tvBenefitTwo.text = getString(
                            R.string.str_dollar_off_unlock_fee_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    } else {
                        binding.tvBenefitTwo.text = getString(
                            R.string.str_percent_off_unlock_fee_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    }
                }
            }
        } else {
            binding.tvBenefitTwo.text = getString(R.string.str_x_to_unlock_any_ride_bullet, "0")
        }

        binding.btnFind.setOnClickListener {
            openMap(it)
        }
        binding.btnManage.setOnClickListener {
            onAutoRenewClicked(it)
        }
        binding.btnCancelMembership.setOnClickListener {
            onCancelClicked(it)
        }

        // endDate has not been set yet at this point, so the membership observer rewrites this
        // benefit text once data arrives.
        if (autoRenew.not()) {
            binding.tvCanceled.visibility = View.VISIBLE
            binding.tvBenefitOne.text = getString(R.string.str_valid_until, endDate)
        } else {
            binding.tvCanceled.visibility = View.GONE
            binding.tvBenefitOne.text = getString(R.string.str_auto_renews_date, endDate)
        }
        // In the wrong market the plan is dimmed to half opacity, manage is disabled and the price
        // is hidden. If auto-renew is also off, the screen shows the same cancelled state that
        // onValueReceived sets after a cancel.
        if (isWrongMarket) {
            binding.clWrongMarket.visibility = View.VISIBLE
            binding.clPlanDetails.alpha = .5F
            binding.btnManage.alpha = .5F
            binding.btnManage.alpha = .5F
            binding.btnManage.isEnabled = false
            binding.btnManage.isEnabled = false
            binding.tvPrice.visibility = View.GONE
            if (!autoRenew) {
                binding.tvJustVisitingTitle.visibility = View.GONE
                binding.tvJustVisitingDetail.visibility = View.GONE
                binding.tvJustMovedTitle.visibility = View.GONE
                binding.tvJustMovedDetails.visibility = View.GONE
                binding.btnCancelMembership.visibility = View.GONE
                binding.tvMembershipCancelled.visibility = View.VISIBLE
                binding.tvCanceled.visibility = View.VISIBLE
            }
        } else {
            binding.btnManage.alpha = 1F
            binding.btnManage.alpha = 1F
            binding.clWrongMarket.visibility = View.GONE
            binding.clPlanDetails.alpha = 1F
            binding.btnManage.isEnabled = true
            binding.btnManage.isEnabled = true
        }
        // This default opens a fixed terms page; it is replaced by the link from the terms
        // observer below.
        binding.tvTermsLink.setOnClickListener {
            onTermsClicked(it)
        }
        membershipViewModel.terms.observe(viewLifecycleOwner) {
            if (it?.data != null) {
                // Only a non-null link replaces the default listener, so a failed or empty terms
                // fetch keeps the fixed page.
                binding.tvTermsLink.setOnClickListener { view ->
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(it.data)
                        )
                    )
                }
            }
        }
        membershipViewModel.fetchMembershipSavings(token)
        membershipViewModel.savings.observe(viewLifecycleOwner) {
            // A null result counts as zero. Zero or negative savings hide the block; for example
            // 12.5 is shown as "12.50".
            totalSavings = it?.data ?: 0.0
            if (totalSavings <= 0) {
                binding.clSavings.visibility = View.GONE
            } else {
                binding.clSavings.visibility = View.VISIBLE
                binding.tvTotalSavings.text =
                    getString(R.string.str_dollar_amount, String.format("%.2f", totalSavings))
            }
        }
        membershipViewModel.fetchMembershipTerms(token)

        // The price stays hidden until membership data arrives, and the observer below shows it
        // again.
        binding.tvPrice.visibility = View.GONE
        membershipViewModel.currentMembership.observe(viewLifecycleOwner) {
            val data = it?.data
            if (data != null) {
                // Parses the membership's endOn timestamp; its month and day feed both the
                // free-month end label and endDate.
                val startDate = DateUtils.parseDateTime(data.endOn)
                binding.tvPrice.visibility = View.VISIBLE
                // Two decimals, so a price of 9.99 reads "9.99" inside the per-month string.
                price = String.format("%.2f", data.plan?.price)
                binding.tvPrice.text = getString(
                    R.string.str_per_mo,
                    price
                )

                // FreeMonth offer
                if (data.plan?.freeRenewal == true) {
                    // Assigning flags replaces every existing paint flag with strike-through
                    // alone, which is why anti-aliasing is switched back on next.
                    binding.tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    binding.tvPrice.paint.isAntiAlias = true
                    binding.tvPlusTax.visibility = View.GONE
                    binding.tvFreeMonth.visibility = View.VISIBLE
                    binding.tvEndDate.visibility = View.VISIBLE
                    // The month abbreviation is upper-cased with Locale.ROOT, so the case change
                    // does not depend on the device language.
                    binding.tvEndDate.text =
                        getString(
                            R.string.str_ends_date,
                            DateFormatHelper.monthAbbreviation(startDate.monthOfYear).uppercase(Locale.ROOT),
                            startDate.dayOfMonth
                        )
                } else {
                    binding.tvPlusTax.visibility = View.VISIBLE
                    binding.tvFreeMonth.visibility = View.GONE
                    binding.tvEndDate.visibility = View.GONE
                }

                startDate.plusDays(1)
                // endDate is built from the full month name and the day, then reused by the
                // benefit line and by both cancel flows.
                endDate = getString(
                    R.string.str_ride_recipt_date_no_year,
                    DateFormatHelper.monthName(startDate.monthOfYear),
                    startDate.dayOfMonth
                )
                // A null autoRenew from the server counts as off.
                autoRenew = data.autoRenew == true
                if (autoRenew) {
                    binding.tvBenefitOne.text = getString(R.string.str_auto_renews_date, endDate)
                    binding.tvCanceled.visibility = View.GONE
                } else {
                    binding.tvBenefitOne.text = getString(R.string.str_valid_until, endDate)
                    binding.tvCanceled.visibility = View.VISIBLE

                    // This only styles the badge; the first-cancel flag is cleared in
                    // onValueReceived, so every later load with auto-renew off restyles it until
                    // then.
                    if (getBoolean2("first_time_cancel_veoplus", true)) {
                        (activity as ManageSubscriptionActivity).styleOffersBadge()
                    }
                }
            }
        }

        // The placeholder marketName shows until the market's name arrives.
        binding.tvTerms.text = getString(R.string.str_veoplus_renew, marketName)
        // The observer prefers the market's own name and falls back to the placeholder. The
        // wording depends on whether the stored unlock fee is above zero.
        mapViewModel.fetchMarketInfo(token)
        mapViewModel.marketInfoLiveData.observe(viewLifecycleOwner) { marketInfo ->
            marketInfo?.let {
                val fee = getString2("membership_unlock_fee", "0")
                val market = it.name ?: marketName
                // The fee comes from preferences rather than from marketInfo.
                if (fee!!.toDouble() > 0) {
                    binding.tvTerms.text = getString(R.string.str_veoplus_renew, market)
                } else {
                    binding.tvTerms.text =
                        getString(R.string.str_veoplus_renew_for_0_unlock, market)
                }
            }
        }
    }

    private fun openMap(view: View) {
        // Finishing the host activity means going back from the map does not return to this
        // screen.
        startActivity(Intent(this.requireContext(), MapsActivity::class.java))
        activity?.finish()
    }

    private fun onAutoRenewClicked(view: View) {
        // With auto-renew on, the manage dialog leads to the cancel-reasons dialog and then to the
        // cancel confirmation. With it off, the enable-auto-renew dialog is shown instead.
        if (autoRenew) {
            val manageDialog = ManageMembershipDialog()
            manageDialog.setListener {
                val dialog = CancelReasonsDialog()
                val bundle = Bundle()
                // endDate and totalSavings are copied when the user taps, so values that load
                // later are not included.
                bundle.putString("membership_end_date", endDate)
                bundle.putDouble("total_savings", totalSavings)
                dialog.setListener(object : CancelReasonsDialog.CancelReasonsListener {
                    override fun onReasonsSubmitted(reasons: List<String>, comment: String) {
                        val fragment = CancelMembershipFragment()
                        val bundle = Bundle()
                        bundle.putBoolean("from_wrong_market", true)
                        bundle.putString("membership_end_date", endDate)
                        bundle.putDouble("total_savings", totalSavings)
                        bundle.putString("cancel_reason_comment", comment)
                        bundle.putStringArrayList("cancel_reasons", ArrayList(reasons))
                        fragment.arguments = bundle
                        // The confirmation keeps the same tag as the direct cancel path so
                        // onValueReceived handles both paths the same way.
                        fragment.setListener(this@VeoPlusPlanDetailFragment)
                        fragment.show(parentFragmentManager, "cancel_membership_fragment_from_wrong_market")
                    }
                })
                dialog.arguments = bundle
                dialog.show(parentFragmentManager, "cancelReasons")
            }
            manageDialog.show(parentFragmentManager, "manageMemberShip")
        } else {
            // onValueReceived's first branch matches this dialog's tag.
            val dialog = EnableAutoRenewDialog()
            dialog.setDismissListener(this)
            dialog.show(parentFragmentManager, "enable_auto_renew_dialog")
        }
    }

    private fun onCancelClicked(view: View) {
        // The direct cancel path skips the manage and reasons dialogs, so it passes no savings,
        // reasons or comment.
        val fragment = CancelMembershipFragment()
        val bundle = Bundle()
        bundle.putBoolean("from_wrong_market", true)
        bundle.putString("membership_end_date", endDate)
        fragment.arguments = bundle
        fragment.setListener(this)
        fragment.show(parentFragmentManager, "cancel_membership_fragment_from_wrong_market")
    }

    private fun onTermsClicked(view: View) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.rideshare.example/membership-terms-and-conditions/"))
        startActivity(intent)
    }

    override fun onValueReceived(dialogTag: String) {
        // A refetch runs for every tag, so the currentMembership observer later applies the
        // server's state over the immediate UI changes below.
        membershipViewModel.fetchCurrentMembershipAndRewardStatus(token)
        // The enable branch updates the text and flag at once rather than waiting for the refetch.
        if (dialogTag == "enable_auto_renew_dialog") {
            binding.tvCanceled.visibility = View.GONE
            binding.tvBenefitOne.text = getString(R.string.str_auto_renews_date, endDate)
            autoRenew = true
        } else if (dialogTag == "cancel_membership_fragment_from_wrong_market") {
            // The offers badge is styled only on the first cancel; clearing the flag stops later
            // cancels, and the membership observer, from styling it again.
            if (getBoolean2("first_time_cancel_veoplus", true)) {
                (activity as ManageSubscriptionActivity).styleOffersBadge()
                putBoolean2("first_time_cancel_veoplus", false)
            }
            autoRenew = false
            // Storing false means a recreated fragment starts in the cancelled state when it reads
            // "autorenew".
            putBoolean2("autorenew", false)
            binding.tvJustVisitingTitle.visibility = View.GONE
            binding.tvJustVisitingDetail.visibility = View.GONE
            binding.tvJustMovedTitle.visibility = View.GONE
            binding.tvJustMovedDetails.visibility = View.GONE
            binding.btnCancelMembership.visibility = View.GONE
            binding.tvMembershipCancelled.visibility = View.VISIBLE
            binding.tvCanceled.visibility = View.VISIBLE
            binding.tvBenefitOne.text =
                getString(R.string.str_valid_until, endDate)
        }
    }
}
