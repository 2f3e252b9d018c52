/*
 * Shows a bottom-anchored dialog that calls putBoolean2 for finish_free_month_rides_shown, then
 * builds a rides headline and an offer description from the combined membership-and-reward data in
 * the activity-shared MembershipViewModel. The description comes from a string resource and is
 * then searched for literal markers ("(" and ")", "du" or "starting", and "*") to place
 * strikethrough and underline spans, so every translation must keep those markers. The close icon
 * only dismisses. The offer button opens ManageSubscriptionActivity with an extra flag before
 * dismissing.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import app.binding.FreeMonthAchieveDialogBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.membership.veoplus.ManageSubscriptionActivity
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.putBoolean2

class FreeMonthAchieveDialog : BaseDialogFragment() {

    private var binding: FreeMonthAchieveDialogBinding? = null
    private val viewModel: MembershipViewModel by activityViewModels()

    private val requireBinding: FreeMonthAchieveDialogBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FreeMonthAchieveDialogBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Transparent, full-width dialog anchored to the bottom of the screen
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, before any membership data is observed.
        putBoolean2("finish_free_month_rides_shown", true)
        viewModel.membershipAndReward.observe(viewLifecycleOwner) {
            if (it != null) {
                // A missing membership, plan or price falls back to 0.0, which is formatted as
                // "0.0".
                val price = it.membershipData?.plan?.price ?: 0.0
                val rewardCount = it.rewardStatus?.rewardRideCountMap
                // Only the first subscription reward's eligible-ride count is used, and it is 0 if
                // any link in the chain is missing.
                val freeMonthRides = it.membershipData?.plan?.subscriptionRewards?.firstOrNull()?.rewardCriteria?.totalEligibleRides ?: 0

                // The same count fills both placeholders; e.g. 10 yields 10 and 10.
                requireBinding.rides.text = getString(R.string.str_x_x_rides_you_did_it, freeMonthRides, freeMonthRides)

                val membership = it.membershipData
                // Adding one day gives the day after the membership ends; e.g. an end in month 1
                // on day 31 becomes month 2, day 1.
                val endDate = DateUtils.parseDateTime(membership?.endOn).plusDays(1)
                val nextMonth = DateFormatHelper.monthAbbreviation(endDate.monthOfYear)
                val day = endDate.dayOfMonth

                val descTemplate = getString(R.string.str_free_month_achieve_desc, price.toString(), nextMonth, day)

                // Strike through the text in parentheses and underline the text after "du"/"starting" up to "*"
                val spannableString = SpannableString(descTemplate)
                val startIndex = descTemplate.indexOf("(")
                // The +1 puts the exclusive span end just past ")", so both parentheses are struck
                // through too.
                val endIndex = descTemplate.indexOf(")") + 1
                spannableString.setSpan(StrikethroughSpan(), startIndex, endIndex, 0)

                if (descTemplate.contains("du")) {
                    // lastIndexOf picks the final "du". The +3 skips those two letters and one
                    // more character, and the underline stops just before "*".
                    val indexOfDu: Int = descTemplate.lastIndexOf("du")
                    val lastIndex: Int = descTemplate.indexOf("*")
                    spannableString.setSpan(UnderlineSpan(), indexOfDu + 3, lastIndex, 0)
                } else {
                    // The +9 skips "starting" (8 characters) plus one character after it.
                    spannableString.setSpan(UnderlineSpan(), descTemplate.indexOf("starting") + 9, descTemplate.indexOf("*"), 0)
                }

                requireBinding.title.text = spannableString
            }
        }
        requireBinding.cancelIcon.setOnClickListener {
            dismiss()
        }


        requireBinding.seeOfferButton.setOnClickListener {
            val intent = Intent(requireContext(), ManageSubscriptionActivity::class.java)
            // Unlike the other free-month dialog, this launch sets "bundle_to_offers" to true.
            intent.putExtra("bundle_to_offers", true)
            startActivity(intent)
            dismiss()
        }
    }

}
