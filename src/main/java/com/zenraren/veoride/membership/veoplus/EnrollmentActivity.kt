/*
 * Shows the membership enrollment screen. On create it reads stored config strings through
 * getString2 to choose an unlock-fee discount tag, then starts three fetches with token and
 * observes their LiveData, tied to this activity's lifecycle. Those results fill the price
 * summary, the free-month terms, the terms link and the renewal text. The first membership's id,
 * caught by the availability observer, is passed to PurchaseMembershipDialog when the start button
 * is tapped.
 */
package com.zenraren.veoride.membership.veoplus

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.binding.MembershipEnrollmentBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.membership.models.RewardType
import com.zenraren.veoride.utils.getString2

class EnrollmentActivity : BaseActivity2() {
    private lateinit var binding: MembershipEnrollmentBinding
    private val membershipViewModel by viewModels<MembershipViewModel>()
    private val mapViewModel by viewModels<MapViewModel>()

    /**
     * Fallback market name for the renewal text when the market info has no name.
     */
    private var selectedMarketLabel = "select markets"
    private var unlockFee: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MembershipEnrollmentBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Set by the memberships observer and read when the start button is tapped, so it stays
        // empty until that data arrives.
        var membershipId = ""

        unlockFee = getString2("membership_unlock_fee", "0")

        // A positive fee shows a tag chosen by discount type, for example "UNLOCK" with "FLAT_OFF"
        // fills the dollar-off string with the discount value, and any other price type uses the
        // percent string; "FEE" or an unknown type leaves the text as laid out.
        if (unlockFee!!.toDouble() > 0) {
            //display the discount tag
            when(getString2("membership_discount_type", null)){
                "UNLOCK" -> {
                    if(getString2("price_discount_type", null) == "FLAT_OFF"){
                        binding.tvUnlockFeeDiscount.text = getString(R.string.str_dollar_off_unlock_fee_star, getString2("pricing_discount_value", null))
                    }else{
                        binding.tvUnlockFeeDiscount.text = getString(R.string.str_percent_off_unlock_fee_star, getString2("pricing_discount_value", null))
                    }
                }
                "FEE" -> {
                }
                "TOTAL" -> {
                    if(getString2("price_discount_type", null) == "FLAT_OFF"){
                        binding.tvUnlockFeeDiscount.text = getString(R.string.str_dollar_off_total_ride_star, getString2("pricing_discount_value", null))
                    }else{
                        binding.tvUnlockFeeDiscount.text = getString(R.string.str_percent_off_total_ride_star, getString2("pricing_discount_value", null))
                    }
                }
            }
        } else {
            //display the willing to pay condition
            binding.tvUnlockFeeDiscount.text = getString(R.string.str_x_to_unlock_any_ride_star, "0")
        }

        membershipViewModel.fetchAvailableMemberships(token)
        membershipViewModel.availableMemberships.observe(this) { it ->
            it?.let {
                // A null or empty list leaves the summary and free-month terms untouched.
                if(it.data.isNullOrEmpty())return@let
                it.data?.firstOrNull()?.id?.let { id -> membershipId = id }
                // The first price is formatted to two decimals and wrapped in bold markup, so 4.5
                // becomes "<b>$4.50/mo</b>", which Html.fromHtml then renders.
                val string = getString(R.string.membership_main_summary, "<b>$"+String.format("%.2f", it.data?.firstOrNull()?.price)+"/mo</b>")
                // FROM_HTML_MODE_COMPACT needs API 24 (N), so older devices use the one-argument
                // overload.
                binding.tvSummary.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    Html.fromHtml(string)
                }

                var subscriptionReward: RewardType? = null
                try {
                    subscriptionReward = it.data?.firstOrNull()?.subscriptionRewards?.firstOrNull()
                }catch (ignore:Exception){}
                // Only when the first reward has the type "FREE_RENEWAL" do the free-month terms
                // become visible.
                if(subscriptionReward != null && subscriptionReward.rewardType == "FREE_RENEWAL") {
                    binding.tvFreeMonthTerms.visibility = View.VISIBLE
                    // Counts of 1 or less use the singular wording; 3 rides gives the "x times"
                    // string with "3", and the minutes line below works the same way.
                    val rentCount = if(subscriptionReward.rewardCriteria.totalEligibleRides <= 1)getString(R.string.str_once) else getString(R.string.str_x_times, subscriptionReward.rewardCriteria.totalEligibleRides.toString())
                    val rideTime = if(subscriptionReward.rewardCriteria.eligibleRideMinutes <= 1)getString(R.string.str_1_minute) else getString(R.string.str_x_minutes, subscriptionReward.rewardCriteria.eligibleRideMinutes.toString())
                    binding.tvFreeMonthTerms.text = getString(R.string.str_veoplus_free_month_terms, rentCount, rideTime)
                }
            }
        }

        binding.backButton.setOnClickListener {
            finish()
        }

        binding.btnStartMembership.setOnClickListener {
            //start purchase veo plus

            PurchaseMembershipDialog().apply {
                val bundle = Bundle()
                bundle.putString("bundle_membership_id", membershipId)
                arguments = bundle
            }.show(supportFragmentManager, "TAG")
        }

        //get link to terms and conditions
        membershipViewModel.fetchMembershipTerms(token)
        membershipViewModel.terms.observe(this) {
            it?.let{ response ->
                binding.tvTermsLink.setOnClickListener {
                    response.data?.let { link ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    }
                }
            }
        }


        mapViewModel.fetchMarketInfo(token)
        mapViewModel.marketInfoLiveData.observe(this){
            it?.let {
                // The fee is read again here instead of reusing unlockFee, and the same "0"
                // default picks the zero-unlock renewal wording.
                val fee = getString2("membership_unlock_fee", "0")
                // The market's name, or the placeholder label where the server gives none.
                val market = it.name ?: selectedMarketLabel
                if (fee!!.toDouble() > 0) {
                    binding.tvTerms.text = getString(R.string.str_veoplus_renew, market)
                }else{
                    binding.tvTerms.text = getString(R.string.str_veoplus_renew_for_0_unlock, market)
                }
            }
        }
    }
}
