/*
 * Screen for entering and redeeming a promo code through a wallet view model shared with the
 * activity. Typing enables the redeem button and the clear icon. Clicking checks the first
 * character, shows the progress bar and asks the view model to redeem the code. The view model
 * posts its answer into redeemResult, which this fragment observes: code 0 refreshes the balance,
 * and any other code shows an error message chosen by that code.
 */
package com.zenraren.veoride.wallet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.redeem.RedeemPromoCodeRequest
import com.zenraren.veoride.utils.EditTextUtils
import com.zenraren.veoride.utils.ToastUtils
import app.binding.AddPromoBinding

@Suppress("IfThenToSafeAccess")
class AddPromoFragment : BaseFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter below
     * throws outside that window.
     */
    private var _binding: AddPromoBinding? = null
    /**
     * Scoped to the activity, so redeemResult, loading and fragmentName are shared with other
     * fragments of the same activity.
     */
    private val viewModelLazy: WalletViewModel by activityViewModels()

    private val binding: AddPromoBinding get() = _binding!!
    private val viewModel get() = viewModelLazy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddPromoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Records this screen's class name in the shared view model each time it resumes.
        viewModel.fragmentName.value = AddPromoFragment::class.simpleName
    }

    override fun onStart() {
        super.onStart()
        // Resets the result each time the fragment starts; the observer returns early on null, so
        // nothing is shown for it.
        viewModel.redeemResult.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts disabled and is enabled only by PromoTextWatcher once the field holds
        // non-blank text.
        binding.addPromoButton.isEnabled = false
        binding.addPromoButton.setOnClickListener(this::onRedeemClicked)
        binding.promoCodeEdit.addTextChangedListener(PromoTextWatcher())
        binding.promoCodeEdit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onFocusChanged(v, hasFocus)
        }
        binding.clearTextIcon.setOnClickListener(this::onClearClicked)
        val state = viewModel.redeemResult
        state.observe(viewLifecycleOwner) { t ->
            t ?: return@observe

            hideError()
            // Any non-zero code is a failure and gets the red border and a visible notice; code 0
            // is success.
            if (t.code != 0) {
                setErrorStyle()
            }

            when (t.code) {
                0 -> {
                    EditTextUtils.hideKeyboard(binding.promoCodeEdit)


                    val successMessage = getString(R.string.add_promo_success)
                    ToastUtils.showShortToast(successMessage)
                    // After success the balance is fetched again; a missing token is sent as an
                    // empty string.
                    viewModel.getUserCurrentBalance(viewModel.getToken() ?: "")
                }
                // Codes 4009, 4010 and 4011 select the expired, invalid and already-redeemed
                // messages; any other non-zero code falls back to the invalid message.
                4009 -> {
                    binding.noticeText.text = getString(R.string.str_promo_code_expired)
                }
                4010 -> {
                    binding.noticeText.text = getString(R.string.str_promo_code_invalid)
                }
                4011 -> {
                    binding.noticeText.text = getString(R.string.str_promo_code_already_redeemed)
                }
                else -> {
                    binding.noticeText.text = getString(R.string.str_promo_code_invalid)
                }
            }

            // hide loading
            viewModel.loading.value = false
        }
    }

    /**
     * Switches the input frame between the focused and normal backgrounds as the edit text gains
     * or loses focus.
     */
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            binding.enterPromoLayout.background =
                ContextCompat.getDrawable(this.requireContext(), R.drawable.edit_text_view_focuses)
        } else {
            binding.enterPromoLayout.background =
                ContextCompat.getDrawable(this.requireContext(), R.drawable.edit_text_view_normal)
        }
    }

    private fun onClearClicked(view: View) {
        // Clearing the text also fires PromoTextWatcher, which hides the clear icon and disables
        // the button.
        binding.promoCodeEdit.text.clear()
        setFocusedStyle()
    }

    private fun setErrorStyle() {
        binding.enterPromoLayout.background =
            ContextCompat.getDrawable(this.requireContext(), R.drawable.edit_text_view_negative)
        binding.noticeText.visibility = View.VISIBLE
    }

    /**
     * Keeps the clear icon and the button in step with the text: blank or whitespace-only input
     * hides the icon and disables redeem. Every edit also clears the error style.
     */
    inner class PromoTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            setFocusedStyle()

            if (s.isNullOrBlank()) {
                binding.clearTextIcon.visibility = View.INVISIBLE
                binding.addPromoButton.isEnabled = false
            } else {
                binding.clearTextIcon.visibility = View.VISIBLE
                binding.addPromoButton.isEnabled = true
            }
        }
    }

    private fun setFocusedStyle() {
        binding.enterPromoLayout.background =
            ContextCompat.getDrawable(this.requireContext(), R.drawable.edit_text_view_focuses)
        binding.noticeText.visibility = View.GONE
    }

    /**
     * Hides the progress bar if it is showing; this runs on each redeem result.
     */
    private fun hideError() {
        if (binding.progressBar != null) {
            if (binding.progressBar.visibility == View.VISIBLE) {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun onRedeemClicked(view: View) {
        // first() needs at least one character after trimming, which holds because the button is
        // enabled only for non-blank text. Example: " -abc" trims to "-abc", and '-' is rejected
        // here without sending any request.
        val firstChar = binding.promoCodeEdit.text.toString().trim().first()
        if (!firstChar.isLetterOrDigit()) {
            setErrorStyle()
            binding.noticeText.text = getString(R.string.str_promo_code_invalid)
            return
        }

        showHiddenErrorView()
        binding.noticeText.visibility = View.GONE
        // Sends the trimmed code, so " ABC12 " is redeemed as "ABC12"; the answer arrives later
        // through redeemResult.
        viewModel.redeemPromoCode(
            viewModel.getToken() ?: "",
            RedeemPromoCodeRequest(binding.promoCodeEdit.text.toString().trim()))
        binding.clearTextIcon.visibility = View.VISIBLE

    }

    /**
     * Shows the progress bar if it is hidden, while the redeem request is pending.
     */
    private fun showHiddenErrorView() {
        if (binding.progressBar != null) {
            if (binding.progressBar.visibility ==  View.GONE) {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }
}
