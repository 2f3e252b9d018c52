/*
 * Lets the user type a promo code and submit it through the wallet view model, then shows the
 * outcome. Typing enables the submit button only once the text reaches four characters. A click
 * shows the progress bar, clears any earlier notice and calls redeemPromoCode. The result arrives
 * through the redeemResult observer, which hides the progress bar, turns the response code into a
 * toast and balance refresh or an inline notice, and resets the view model's loading flag.
 */
package com.zenraren.veoride.redeem

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import app.binding.FragmentEnterPromoBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.utils.EditTextUtils
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.wallet.WalletViewModel

class EnterPromoCodeActivity : BaseActivity2() {
    private lateinit var binding: FragmentEnterPromoBinding
    private val walletViewModel by viewModels<WalletViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentEnterPromoBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.toolbar.title.text = getString(R.string.str_add_promo)
        binding.btnUnlock.text = getString(R.string.str_add_promo)
        binding.vehicleNumberEditText.inputType = InputType.TYPE_CLASS_TEXT

        binding.vehicleNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Enabling depends only on length: "ABC" leaves the button disabled with the
                    // inactive background and text colour, while "ABCD" enables it; null text
                    // changes nothing.
                    if (s.length >= 4) {
                        binding.btnUnlock.isEnabled = true
                        binding.btnUnlock.background = AppCompatResources.getDrawable(this@EnterPromoCodeActivity, R.drawable.button_primary_background_active);
                        resources.getColor(R.color.primary_text_active)
                        binding.btnUnlock.setTextColor(resources.getColor(R.color.primary_text_active))
                    } else {
                        binding.btnUnlock.isEnabled = false
                        binding.btnUnlock.background = AppCompatResources.getDrawable(this@EnterPromoCodeActivity,R.drawable.button_primary_background_disabled);
                        binding.btnUnlock.setTextColor(resources.getColor(R.color.primary_text_disabled))
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        binding.btnUnlock.setOnClickListener { view-> onSubmitClick(view)}



        // Runs for each new redeemResult value while the activity is active; null values, such as
        // the one set in onStart, are skipped.
        walletViewModel.redeemResult.observe(
            this@EnterPromoCodeActivity
        ) {
                if (it != null) {
                    // Any non-null result ends the request, so the progress bar is hidden before
                    // the code is checked.
                    hideErrorView()
                    when (it.code) {
                        0 -> {
                            EditTextUtils.hideKeyboard(binding.vehicleNumberEditText)
                            ToastUtils.showShortToast(getString(R.string.add_promo_success))
                            // Code 0 counts as success: the keyboard closes and the balance is
                            // fetched again so it includes the redeemed code.
                            walletViewModel.getUserCurrentBalance(walletViewModel.getToken() ?: "")
                        }

                        4010 -> {
                            binding.noticeText.setText(getString(R.string.str_promo_code_invalid))
                            binding.noticeText.visibility = View.VISIBLE
                            binding.warningIcon.visibility = View.VISIBLE
                        }

                        4009 -> {
                            binding.noticeText.setText(getString(R.string.str_promo_code_expired))
                            binding.noticeText.visibility = View.VISIBLE
                            binding.warningIcon.visibility = View.VISIBLE
                        }

                        4011 -> {
                            binding.noticeText.setText(getString(R.string.str_promo_code_already_redeemed))
                            binding.noticeText.visibility = View.VISIBLE
                            binding.warningIcon.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.noticeText.setText(getString(R.string.str_promo_code_invalid))
                            binding.noticeText.visibility = View.VISIBLE
                            binding.warningIcon.visibility = View.VISIBLE
                        }
                    }
                    // Reset only when a result arrives; a null value leaves loading unchanged.
                    walletViewModel.loading.value = false
                }
            }
    }

    /**
     * Hides the previous notice before sending, so only the new result's message can appear; the
     * text is sent as typed, without trimming.
     */
    private fun onSubmitClick(view: View) {
        showErrorView()
        binding.noticeText.visibility = View.GONE
        binding.warningIcon.visibility = View.GONE
        val promoCode = binding.vehicleNumberEditText.text.toString()
        val request = RedeemPromoCodeRequest(promoCode)
        walletViewModel.redeemPromoCode(walletViewModel.getToken() ?: "", request)
    }

    /**
     * Undoes showErrorView by hiding the progress bar; does nothing if the bar is not visible.
     */
    private fun hideErrorView() {
        if (binding.progressBar != null) {
            if (binding.progressBar.visibility == View.VISIBLE) {
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    private fun showErrorView() {
        if (binding.progressBar != null) {
            if (binding.progressBar.visibility == View.GONE) {
                binding.progressBar.visibility = View.VISIBLE
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // Clearing the stored result here means the observer, which skips null, does not act again
        // on a result left from an earlier submit.
        walletViewModel.redeemResult.value = null
    }
}
