/*
 * Shows the free-month terms screen and fills its two bullet texts from the membership passed in
 * the "bundle_current_membership" intent extra. The plan's first subscription reward supplies a
 * ride count and a minimum ride length, and each of these picks between a singular and a general
 * string resource. If the extra, the plan or the reward list is null, no text is set and the
 * layout's own texts remain.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.binding.ActivityFreeMonthTermsBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.membership.models.MarketMembershipData
import com.zenraren.veoride.membership.veoplus.MembershipViewModel

class FreeMonthTermsActivity : BaseActivity2() {
  private lateinit var binding: ActivityFreeMonthTermsBinding
  private val viewModel by viewModels<MembershipViewModel>()

  private fun onCloseClicked(view: View) {
    finish()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityFreeMonthTermsBinding.inflate(LayoutInflater.from(this))
    setContentView(binding.root)
    binding.toolbar.title.text = getString(R.string.str_free_month)
    binding.toolbar.backButton.setOnClickListener(::onCloseClicked)
    val currentMembership = intent.getParcelableExtra<MarketMembershipData?>("bundle_current_membership")
    // Nothing is loaded asynchronously here, so the spinner is hidden and the terms are shown
    // before the texts are filled.
    binding.progressBar.visibility = View.GONE
    binding.llFreeMonthTerms.visibility = View.VISIBLE
    if (currentMembership != null) {
      currentMembership.plan?.let { membershipPlan ->
        membershipPlan.subscriptionRewards?.let { subscriptionRewards ->
          // Missing reward or criteria falls back to the generic texts with a count of 0
          val rewardCriteria = subscriptionRewards.firstOrNull()?.rewardCriteria
          // Only exactly 1 takes the singular text. A null criteria is not equal to 1, so it takes
          // the general text with "0". For example, 3 rides gives str_if_you_ride_x_times with "3"
          // and the plan price.
          if (rewardCriteria?.totalEligibleRides != 1) {
            binding.tvFirstPoint.text = getString(R.string.str_if_you_ride_x_times,
                (rewardCriteria?.totalEligibleRides ?: 0).toString(), "${membershipPlan.price}")
          } else {
            binding.tvFirstPoint.text = getString(R.string.str_if_you_ride_once, "${membershipPlan.price}")
          }

          // The same rule applies to minutes: 5 gives "5" in str_each_ride_must_be, and only 1
          // uses the fixed one-minute text.
          if (rewardCriteria?.eligibleRideMinutes != 1) {
            binding.tvSecondPoint.text =
                getString(R.string.str_each_ride_must_be, (rewardCriteria?.eligibleRideMinutes ?: 0).toString())
          } else {
            binding.tvSecondPoint.text = getString(R.string.str_each_ride_must_be_1_minute)
          }
        }
      }
    }
  }
}
