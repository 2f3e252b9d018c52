/*
 * Shows a full-width bottom dialog for buying a membership. It fills in the default payment method
 * from the wallet view model, and the first plan's price and billing date from the membership view
 * model. It also builds a discount bullet from values read through getString2. onCreate reads the
 * arguments and the stored unlock fee; onViewCreated registers observers and starts the fetches;
 * onResume sizes the window and reloads payment methods. Confirm calls buyMembership and shows the
 * spinner, and the buy result observer dismisses this dialog and opens either a completion dialog
 * or a failure dialog.
 */
package com.zenraren.veoride.membership.veoplus

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.PurchaseVeoPlusDialogBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.utils.DateFormatHelper
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.DensityUtils
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.wallet.WalletViewModel
import com.zenraren.veoride.wallet.bean.PaymentMethod
import com.zenraren.veoride.wallet.home.WalletActivity
import org.joda.time.DateTime

class PurchaseMembershipDialog : BaseDialogFragment() {
    private var _binding: PurchaseVeoPlusDialogBinding? = null
    /**
     * Throws IllegalStateException if read while _binding is null, that is before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * This view model is scoped to this fragment, while walletViewModel is scoped to the host
     * activity and shared with other fragments there.
     */
    private val membershipViewModel: MembershipViewModel by viewModels()
    private val walletViewModel: WalletViewModel by activityViewModels()
    private var fromTripSummary: Boolean = false
    private var membershipUnlockFee: String? = ""
    private var membershipId: String? = ""

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onUnlockClicked(view: View) {
        // The spinner stays visible until the buyResult observer hides it.
        membershipViewModel.buyMembership(this.token, this.membershipId)
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun onAddCardClicked(view: View) {
        // After the user returns from the wallet screen, onResume fetches payment methods again,
        // so a newly added card shows up here.
        val intent = Intent(requireContext(), WalletActivity::class.java)
        requireContext().startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys give false and null, so without arguments the purchase is sent with a
            // null membership id.
            fromTripSummary = it.getBoolean("from_trip_summary")
            membershipId = it.getString("bundle_membership_id")
        }

        // With no stored value the fee is "0", which leads to the zero-fee bullet at the end of
        // onViewCreated.
        membershipUnlockFee = getString2("membership_unlock_fee", "0")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PurchaseVeoPlusDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after its view is destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Full-width dialog anchored to the bottom of the screen
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val display = DisplayMetrics()
            // If activity is null the metrics stay unfilled and widthPixels remains 0.
            activity?.windowManager?.defaultDisplay?.getMetrics(display)
            attributes?.width = display.widthPixels
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attributes?.gravity = Gravity.BOTTOM
            // Assigning the params back to the window is what applies the edited width, height and
            // gravity.
            attributes = attributes
        }

        // This runs on every resume, including the return from WalletActivity, and the observer in
        // onViewCreated repaints the card row.
        walletViewModel.getPaymentMethodList(token)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner covers the first load and is hidden when any non-null payment response
        // arrives.
        binding.progressBar.visibility = View.VISIBLE
        // Null responses are skipped by the safe call, so the spinner stays up until real data
        // comes.
        walletViewModel.getPaymentMethods().observe(viewLifecycleOwner) { response ->
            (response as GenericResponse<List<PaymentMethod>>?)?.let { paymentMethodsResponse ->
                binding.progressBar.visibility = View.GONE

                // Only code 0 with a non-empty list counts as having cards, and "change" is
                // offered; any other result falls to the "add card" link.
                if (paymentMethodsResponse.code == 0 && !paymentMethodsResponse.data.isNullOrEmpty()) {
                    binding.changeText.text = getString(R.string.str_change_underlined)
                    binding.changeText.paint.apply {
                        flags = Paint.UNDERLINE_TEXT_FLAG
                        isAntiAlias = true
                    }

                    // Only a default entry is drawn. The Google Pay branch uses continue and keeps
                    // scanning, while a default card ends the loop with break.
                    for (paymentMethod in paymentMethodsResponse.data) {
                        if (paymentMethod.isDefault) {
                            if (paymentMethod.tokenizationMethod == "android_pay") {
                                binding.cardNumberText.text =
                                    requireContext().getString(R.string.str_google_pay)
                                val image = ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_google_pay
                                )
                                // The Google Pay icon is sized to 30 by 18 dp, the same as the
                                // wide card brand icons.
                                image?.setBounds(
                                    0,
                                    0,
                                    DensityUtils.dpToPx(
                                        requireContext(),
                                        30
                                    ), DensityUtils.dpToPx(requireContext(), 18)
                                )
                                binding.cardNumberText.setCompoundDrawables(image, null, null, null)
                                continue
                            }

                            // Brand names must match these strings exactly; any other brand gets
                            // the generic card icon.
                            val image = when (paymentMethod.brand) {
                                "American Express" -> ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_amex_card
                                )

                                "MasterCard" -> ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_master_card
                                )

                                "Visa" -> ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_visa_2
                                )

                                "Discovery" -> ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_discover_card
                                )

                                else -> ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_add_new_credit_card
                                )
                            }

                            // Card brand icons are wide; the generic card icon is square
                            if (image?.constantState != ContextCompat.getDrawable(
                                    requireContext(),
                                    R.drawable.ic_add_new_credit_card
                                )?.constantState
                            ) {

                                // Brand logos get 30 by 18 dp. The check above compares constant
                                // state because each getDrawable call returns a new object.
                                image?.setBounds(
                                    0,
                                    0,
                                    DensityUtils.dpToPx(
                                        requireContext(),
                                        30
                                    ), DensityUtils.dpToPx(requireContext(), 18)
                                )
                            } else {
                                // The generic fallback icon is drawn square at 30 by 30 dp.
                                image?.setBounds(
                                    0,
                                    0,
                                    DensityUtils.dpToPx(
                                        requireContext(),
                                        30
                                    ), DensityUtils.dpToPx(requireContext(), 30)
                                )
                            }
                            binding.cardNumberText.setCompoundDrawables(image, null, null, null)
                            // Only the last four digits from the payment method are shown, placed
                            // into the masked card string.
                            binding.cardNumberText.text = requireContext().getString(
                                R.string.str_dot_dot_dot_dot,
                                paymentMethod.last4
                            )
                            break
                        }
                    }
                } else {
                    binding.changeText.text = getString(R.string.str_add_card)
                    binding.changeText.paint.apply {
                        flags = Paint.UNDERLINE_TEXT_FLAG
                        isAntiAlias = true
                    }
                }
            }

        }

        membershipViewModel.fetchAvailableMemberships(token)
        // Only the first listed membership's price is used. For example, 9.5 becomes "9.50",
        // formatted with the default locale.
        membershipViewModel.availableMemberships.observe(this) {
            val price = it?.data?.firstOrNull()?.price
            val priceString = String.format("%.2f", price)
            val nextBillingDate =
                DateUtils.parseDateTime(DateTime.now().toString())
            val date = getString(
                R.string.str_ride_recipt_date_no_year,
                DateFormatHelper.monthName(nextBillingDate.monthOfYear),
                nextBillingDate.dayOfMonth
            )
            binding.chargeDescriptionText.text = getString(
                R.string.str_you_will_be_charged_veoplus,
                priceString,
                date
            )
            binding.priceText.text = getString(R.string.str_price_per_month, priceString)
            // API 24 and above use the flags overload with compact mode; older versions use the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.termsText.text = Html.fromHtml(
                    getString(
                        R.string.str_veoplus_terms,
                        "<b><u>VeoPlus Terms</u></b>",
                        date
                    ), Html.FROM_HTML_MODE_COMPACT
                )
            } else {
                binding.termsText.text = Html.fromHtml(
                    getString(
                        R.string.str_veoplus_terms,
                        "<b><u>VeoPlus Terms</u></b>",
                        date
                    )
                )
            }
        }

        // The observer dismisses this dialog before showing the next one, and uses the activity's
        // fragment manager so the new dialog does not depend on this fragment.
        membershipViewModel.buyResult.observe(this) {
            it?.let { result ->
                binding.progressBar.visibility = View.GONE
                dismiss()
                if (result.data != null && result.code == 0) {
                    val dialog = VeoPlusCompleteDialog()
                    val bundle = Bundle()
                    // The flag from this dialog's arguments is passed on, so the completion dialog
                    // knows where the flow started.
                    bundle.putBoolean("from_trip_summary", fromTripSummary)
                    dialog.arguments = bundle
                    dialog.show(requireActivity().supportFragmentManager, "TAG")
                } else {
                    val dialog = PaymentFailureDialog()
                    dialog.show(requireActivity().supportFragmentManager, "TAG")
                }
            }
        }

        // The terms text only becomes clickable once a terms response arrives; a null link makes
        // taps do nothing.
        membershipViewModel.fetchMembershipTerms(this.token)
        membershipViewModel.terms.observe(this) {
            it?.let { response ->
                binding.termsText.setOnClickListener {
                    response.data?.let { link ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    }
                }
            }
        }

        // Method references route each button to its handler; the view parameter is unused.
        binding.cancelImage.setOnClickListener(this::onCloseClicked)
        binding.confirmButton.setOnClickListener(this::onUnlockClicked)
        binding.changeText.setOnClickListener(this::onAddCardClicked)

        // This throws if the fee is not numeric. For example, a fee of "1.00" with discount type
        // "UNLOCK" and price type "FLAT_OFF" shows the dollar-off unlock bullet. Any other price
        // type shows the percent bullet.
        if (membershipUnlockFee!!.toDouble() > 0) {
            when (getString2("membership_discount_type", null)) {
                "UNLOCK" -> {
                    if (getString2("price_discount_type", null) == "FLAT_OFF") {
                        binding.membershipDetailsOne.text = getString(
                            R.string.str_dollar_off_unlock_fee_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    } else {
                        binding.membershipDetailsOne.text = getString(
                            R.string.str_percent_off_unlock_fee_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    }
                }

                "TOTAL" -> {
                    if (getString2("price_discount_type", null) == "FLAT_OFF") {
                        binding.membershipDetailsOne.text = getString(
                            R.string.str_dollar_off_total_ride_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    } else {
                        binding.membershipDetailsOne.text = getString(
                            R.string.str_percent_off_total_ride_bullet,
                            getString2("pricing_discount_value", null)
                        )
                    }
                }

                "FEE" -> {
                }

                else -> {}
            }
        } else {
            // A fee of zero or less always shows the unlock bullet with "0", whatever the discount
            // settings are.
            binding.membershipDetailsOne.text =
                getString(R.string.str_x_to_unlock_any_ride_bullet, "0")
        }
    }
}
