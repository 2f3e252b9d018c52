/*
 * Shows a bottom-anchored dialog with the plan price and the current membership's start and end
 * month and day, taken from the MembershipViewModel shared with the host activity. The view
 * binding exists only between onCreateView and onDestroyView. The LiveData observer is tied to the
 * view lifecycle, so updates stop when the view goes away. onResume restyles the window each time
 * the dialog comes back, and both buttons dismiss it, one after opening
 * ManageSubscriptionActivity.
 */
package com.zenraren.veoride.membership.veoplus.freemonth

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import app.binding.DialogVeoplusEnjoyFreeMonthBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.membership.veoplus.ManageSubscriptionActivity
import com.zenraren.veoride.membership.veoplus.MembershipViewModel
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.putString2

class EnjoyFreeMonthDialog : BaseDialogFragment() {

    private var binding: DialogVeoplusEnjoyFreeMonthBinding? = null
    private val viewModel: MembershipViewModel by activityViewModels()

    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView, while
     * binding is null.
     */
    private val requireBinding: DialogVeoplusEnjoyFreeMonthBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogVeoplusEnjoyFreeMonthBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy so the fragment does not hold it
        // while no view exists.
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
            // Writing the same object back hands the edited params to the window; editing the
            // returned attributes alone does not apply them.
            attributes = attributes
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.currentMembership.observe(viewLifecycleOwner) {
            it?.data?.apply {

                // Only the month and day of each parsed date reach the text; e.g. a start in month
                // 3 on day 5 supplies monthAbbreviation(3) and 5 as format arguments.
                val startDate = DateUtils.parseDateTime(startFrom)
                val startMonthName = DateFormatHelper.monthAbbreviation(startDate.monthOfYear)

                val endDate = DateUtils.parseDateTime(endOn)
                val endMonthName = DateFormatHelper.monthAbbreviation(endDate.monthOfYear)
                // endOn is passed to putString2 under the key enjoy_free_month_end_date each time
                // membership data arrives.
                putString2("enjoy_free_month_end_date", endOn)
                // A null plan or price is rendered by the string template as the text "null".
                requireBinding.tvDescription.text = getString(R.string.enjoy_free_month_desc, "${plan?.price}", startMonthName, startDate.dayOfMonth, endMonthName, endDate.dayOfMonth)
            }
        }
        requireBinding.btnCancel.setOnClickListener {
            dismiss()
        }
        requireBinding.btnSeePlan.setOnClickListener {
            startActivity(Intent(requireActivity(), ManageSubscriptionActivity::class.java))
            dismiss()
        }
    }

}
