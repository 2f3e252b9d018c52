/*
 * A bottom-anchored dialog advertises a free month by watching the activity-scoped
 * MembershipViewModel's current membership. Each emission that carries data sets the
 * "get_free_month_show" flag and builds a description with the ride count and a struck-through
 * price. The offer button opens FreeMonthTermsActivity with the same membership under the extra
 * key that activity reads, then dismisses the dialog.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.GetFreeMonthDialogBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.membership.models.MarketMembershipData
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.utils.putBoolean2

class GetAFreeMonthDialog : BaseDialogFragment() {
  private var binding: GetFreeMonthDialogBinding? = null
  /**
   * This is valid only between onCreateView and onDestroyView, because outside that window binding
   * is null and the !! throws.
   */
  private val requireBinding get() = binding!!
  /**
   * Scoping to the activity shares the host's view model, so a membership already loaded there is
   * read here without a new request.
   */
  private val viewModel by activityViewModels<MembershipViewModel>()

  private fun onDismissClicked(view: View) {
    dismiss()
  }

  private fun onViewTermsClicked(view: View) {
    val intent = Intent(requireActivity(), FreeMonthTermsActivity::class.java)
    val currentMembership = viewModel.currentMembership.value?.data
    // The key must match the one FreeMonthTermsActivity reads. A null membership leaves that
    // screen's texts unset.
    intent.putExtra("bundle_current_membership", currentMembership)
    startActivity(intent)
    dismiss()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = GetFreeMonthDialogBinding.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    val displayMetrics = DisplayMetrics()
    dialog?.window?.let { window ->
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      this@GetAFreeMonthDialog.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
      // The dialog spans the full width, sizes to its content and sits at the bottom of the
      // screen. The transparent background lets the layout's own shape show.
      window.attributes = window.attributes?.apply {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        gravity = Gravity.BOTTOM
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Using viewLifecycleOwner stops delivery after onDestroyView, where requireBinding would
    // throw.
    viewModel.currentMembership.observe(viewLifecycleOwner) { response ->

      response?.data?.let { currentMembership ->
        // Remember that the offer has been shown
        putBoolean2("get_free_month_show", true)
        val membershipPlan = currentMembership.plan
        val rewardCriteria = membershipPlan?.subscriptionRewards?.firstOrNull()?.rewardCriteria
        // When the criteria is missing, the text shows 0 rides.
        val rideCount = rewardCriteria?.totalEligibleRides ?: 0
        val fullString = getString(R.string.str_when_you_ride_x_times,
            rideCount.toString(),
            "${membershipPlan?.price}")
        // Strike through the price, from the dollar sign to the end of its sentence
        val spannable = SpannableString(fullString)
        // The span starts at the first '$' and ends before the first ". ", so both must exist in
        // that order. For text like "Ride 3 times for $4.99. Then", only "$4.99" is struck.
        val dollarSignIndex = spannable.indexOf('$')
        val dotSpaceIndex = spannable.indexOf(". ")
        val strikethroughSpan = StrikethroughSpan()
        spannable.setSpan(strikethroughSpan, dollarSignIndex, dotSpaceIndex, 0)
        requireBinding.description.text = spannable
      }
    }
    requireBinding.cancelIcon.setOnClickListener(::onDismissClicked)
    requireBinding.seeOfferButton.setOnClickListener(::onViewTermsClicked)
  }
}
