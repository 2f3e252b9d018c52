/*
 * Shows the membership's free-renewal reward: progress toward earning a free month by riding, or a
 * completed state with the date the free month starts. When the view is created, it may show a
 * free-month dialog, then it observes the activity-scoped membership LiveData and redraws on each
 * emission. Each emission chooses between an empty state and a progress card. The card's click
 * opens a re-enable dialog when auto-renew is off, or otherwise opens a terms screen with the
 * current membership. Dialog instances are kept in fields so repeated emissions and clicks reuse
 * one instance and skip showing it while it is already added.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.getBoolean2
import app.binding.VeoplusOffersBinding
import org.joda.time.Days

class OffersFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so membership data loaded by the activity or sibling fragments
     * is shared here.
     */
    private val viewModel: MembershipViewModel by activityViewModels()

    private var _binding: VeoplusOffersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Kept across emissions so the isAdded check below always inspects the same instance.
     */
    private var getAFreeMonthDialog: GetAFreeMonthDialog? = null

    private var reEnableVeoPlusDialog: ReEnableVeoPlusDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = VeoplusOffersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references because the fragment can outlive its view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments count as false, so the offer logic runs unless a caller passes true.
        val wrongMarket = arguments?.getBoolean(
            "wrongmarket", false
        ) ?: false
        val autoRenew = getBoolean2("autorenew", true)
        // The free-month dialog is considered only when the "get_free_month_show" flag reads
        // false, the "autorenew" flag reads true (its default) and the market is not flagged
        // wrong.
        if (!getBoolean2(
                "get_free_month_show",
                false
            ) && autoRenew && !wrongMarket
        ) {
            // Reads the LiveData value synchronously, so no dialog appears if the data has not
            // loaded yet. A null rewards list passes this test because isEmpty() != true holds for
            // null, but the firstOrNull check on the next line then fails.
            if (viewModel.membershipAndReward.value != null && (viewModel.membershipAndReward.value?.membershipData?.plan?.subscriptionRewards?.isEmpty() != true)) {
                if (viewModel.membershipAndReward.value?.membershipData?.plan?.subscriptionRewards?.firstOrNull()?.rewardType == "FREE_RENEWAL") {
                    if (getAFreeMonthDialog == null) {
                        getAFreeMonthDialog = GetAFreeMonthDialog()
                    }
                    // Showing a DialogFragment that is already added throws, so this guard lets
                    // the same instance be shown again only after it was dismissed.
                    if (!getAFreeMonthDialog!!.isAdded) {
                        getAFreeMonthDialog!!.show(
                            parentFragmentManager,
                            GetAFreeMonthDialog::class.java.name
                        )
                    }
                }
            }
        }
        // Tied to viewLifecycleOwner, so the observer stops at onDestroyView and binding is
        // non-null inside it. LiveData also delivers any current value right away on observe.
        viewModel.membershipAndReward.observe(
            viewLifecycleOwner
        ) { membershipAndReward ->
            membershipAndReward?.let {
                val memberOption = membershipAndReward.membershipData?.plan
                val rewardRideCountMap = membershipAndReward.rewardStatus?.rewardRideCountMap

                // Any one of these shows the empty state: no plan, activated null or false, no
                // rewards, a first reward that is not FREE_RENEWAL, or the wrong-market flag. Only
                // the first reward is ever considered.
                if (memberOption == null || memberOption.activated != true || (memberOption.subscriptionRewards.isNullOrEmpty()) || memberOption.subscriptionRewards?.firstOrNull()?.rewardType != "FREE_RENEWAL" || wrongMarket) {
                    binding.llEmptyOffers.visibility = View.VISIBLE
                    binding.cvProgress.visibility = View.GONE
                } else {
                    binding.llEmptyOffers.visibility = View.GONE
                    binding.cvProgress.visibility = View.VISIBLE
                    // A null autoRenew counts as off.
                    if (membershipAndReward.membershipData?.autoRenew != true) {
                        binding.shadow.visibility = View.VISIBLE
                        // isVisible is false until the view is attached to a window, so an
                        // emission delivered during onViewCreated does not show the dialog
                        // automatically.
                        if (isVisible) { // Check if the fragment is currently visible to the user
                            if (!getBoolean2(
                                    "reenable_veo_plus_shown",
                                    false
                                )
                            ) {
                                if (reEnableVeoPlusDialog == null) {
                                    reEnableVeoPlusDialog = ReEnableVeoPlusDialog()
                                }
                                if (!reEnableVeoPlusDialog!!.isAdded) {
                                    reEnableVeoPlusDialog!!.show(
                                        parentFragmentManager,
                                        ReEnableVeoPlusDialog::class.java.name
                                    )
                                }
                            }
                        }
                        // A tap reopens the dialog even after the "reenable_veo_plus_shown" flag
                        // is set.
                        binding.cvProgress.setOnClickListener {
                            if (reEnableVeoPlusDialog == null) {
                                reEnableVeoPlusDialog = ReEnableVeoPlusDialog()
                            }
                            if (!reEnableVeoPlusDialog!!.isAdded) {
                                reEnableVeoPlusDialog!!.show(
                                    parentFragmentManager,
                                    ReEnableVeoPlusDialog::class.java.name
                                )
                            }
                        }
                    } else {
                        binding.shadow.visibility = View.GONE
                        // Replaced on each emission, so the intent always carries the latest
                        // membershipData.
                        binding.cvProgress.setOnClickListener {
                            val intent = Intent(requireContext(), FreeMonthTermsActivity::class.java)
                            intent.putExtra("bundle_current_membership", membershipAndReward.membershipData)
                            startActivity(
                                intent
                            )
                        }
                    }
                    // When no FREE_RENEWAL count exists, the progress and done sections are left
                    // as they were.
                    if (rewardRideCountMap != null && rewardRideCountMap.containsKey("FREE_RENEWAL") && rewardRideCountMap["FREE_RENEWAL"] != null) {
                        val rides = rewardRideCountMap["FREE_RENEWAL"]!!
                        // A missing criterion gives 0, so any ride count falls into the completed
                        // branch.
                        val maxRides = memberOption.subscriptionRewards?.firstOrNull()?.rewardCriteria?.totalEligibleRides ?: 0
                        // For example, rides 3 and maxRides 10 show "3 of 10" in progress, while
                        // rides 10 or 12 show the completed state.
                        if (maxRides > rides) {
                            binding.clDone.visibility = View.GONE
                            binding.clInProgress.visibility = View.VISIBLE
                            binding.tvDoneDesc.visibility = View.GONE
                            binding.loadingBar.setProgress(rides,maxRides)
                            binding.rideCount.text = getString(
                                R.string.str_free_month_rides,
                                rides,
                                maxRides
                            )
                            binding.amount.text = getString(R.string.str_per_mo, memberOption.price.toString())
                            binding.amount.apply {
                                // Assigning flags replaces every paint flag, which is why
                                // anti-aliasing is set again on the next line.
                                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                                paint.isAntiAlias = true
                            }
                            val eDate =
                                DateUtils.parseDateTime(membershipAndReward.membershipData?.endOn)
                                    .toLocalDate()
                            val today =
                                org.joda.time.DateTime(System.currentTimeMillis()).toLocalDate()
                            // Counts whole calendar days between local dates. For example, today
                            // on the 10th and an end on the 14th gives 4 and the "x days left"
                            // text, while 1, 0 or a negative value all show the one-day text.
                            val days = Days.daysBetween(today, eDate).days
                            binding.daysLeft.text = if (days > 1) getString(
                                R.string.str_x_days_left,
                                days.toString()
                            ) else getString(R.string.str_1_day_left)
                        } else {
                            binding.clDone.visibility = View.VISIBLE
                            binding.clInProgress.visibility = View.GONE
                            binding.tvDoneDesc.visibility = View.VISIBLE

                            binding.doneAmount.text = getString(
                                R.string.str_per_mo,
                                memberOption.price.toString()
                            )
                            binding.doneAmount.text = getString(
                                R.string.str_per_mo,
                                memberOption.price.toString()
                            )
                            binding.doneAmount.apply {
                                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                                paint.isAntiAlias = true
                            }
                            // The free month starts the day after the current term ends. For
                            // example, an end on March 31 gives April 1, so monthName(4) and day 1
                            // are shown.
                            val date = DateUtils.parseDateTime(
                                membershipAndReward.membershipData?.endOn
                            ).plusDays(1)
                            binding.daysLeft.text = getString(
                                R.string.str_free_month_starts_date,
                                DateFormatHelper.monthName(date.monthOfYear),
                                date.dayOfMonth
                            )
                            // Both placeholders get maxRides, so rides beyond the target are not
                            // shown.
                            binding.doneRides.text = getString(
                                R.string.you_completed_rides,
                                maxRides,
                                maxRides
                            )
                            // The canceled wording adds the start date, while the auto-renewing
                            // wording takes no arguments.
                            binding.tvDoneDesc.text =
                                if (membershipAndReward.membershipData?.autoRenew != true) {
                                    getString(
                                        R.string.canceled_free_month_done_desc,
                                        DateFormatHelper.monthName(date.monthOfYear),
                                        date.dayOfMonth
                                    )
                                } else {
                                    getString(R.string.free_month_done_desc)
                                }
                        }
                    }
                }
            }
        }
    }
}
