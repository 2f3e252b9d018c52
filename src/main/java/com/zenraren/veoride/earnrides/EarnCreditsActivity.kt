/*
 * Shows a screen where the user can share an invite code and jump to the wallet. On create it asks
 * WalletViewModel for the invite code and the balance detail, passing the stored token or an empty
 * string. The observers registered in initView then react to the results. The loading flag drives
 * the progress bar, and a good invite response enables sharing and keeps the code. A deposit that
 * is missing or below 1.0 reveals a warning whose tail links to the wallet. A lost-connection
 * overlay follows network availability while the screen is resumed.
 */
package com.zenraren.veoride.earnrides

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.EarnCreditsBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.wallet.WalletViewModel
import com.zenraren.veoride.wallet.home.WalletActivity

class EarnCreditsActivity : BaseActivity2() {

    private lateinit var binding: EarnCreditsBinding
    private val viewModel: WalletViewModel by viewModels()
    /**
     * Stays null until a response arrives with code 0 and data; until then the share button is
     * disabled.
     */
    private var inviteCode: String? = null
    lateinit var connectionLiveData: ConnectionLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EarnCreditsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        viewModel.getInvitationCode(viewModel.getToken() ?: "")
        viewModel.getUserCurrentBalanceDetail(viewModel.getToken() ?: "")

        initView()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        // A fresh ConnectionLiveData is built and observed on every resume, with this activity as
        // the lifecycle owner.
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this, { isAvailable ->
            when (isAvailable) {
                false -> binding.popupLostConnection.root.visibility = View.VISIBLE
                true -> binding.popupLostConnection.root.visibility = View.GONE
            }
        })
    }

    private fun initView() {
        // Sharing starts disabled so the code cannot be shared before handleInviteCodeResponse has
        // accepted one.
        binding.shareButton.isEnabled = false
        viewModel.loading.observe(this) { isLoading: Boolean ->
            setProgressVisible(isLoading)
        }

        viewModel.invitationCode.observe(this) { response: GenericResponse<UserProfileData>? ->
            handleInviteCodeResponse(response)
        }

        viewModel.balanceDetail.observe(this) { response: GenericResponse<UserProfileData>? ->
            showDepositWarning(response)
        }
    }

    private fun setupClickListeners() {
        binding.promoButton.setOnClickListener { view: View -> openPromoWallet(view) }
        binding.shareButton.setOnClickListener { view: View -> shareInviteCode(view) }
        binding.backButton.setOnClickListener { view: View -> closeScreen(view) }
    }

    private fun openPromoWallet(view: View) {
        val intent = Intent(this, WalletActivity::class.java)
        // Unlike the wallet link in the deposit warning, this launch sets the addPromoFragment
        // extra to true.
        intent.putExtra("addPromoFragment", true)
        startActivity(intent)
    }

    private fun shareInviteCode(view: View) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "share")
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Try out Wheelo for free with invite code $inviteCode")
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The chooser's title is the activity's own title.
        startActivity(Intent.createChooser(shareIntent, title))
    }

    private fun closeScreen(view: View) {
        finish()
    }

    private fun setProgressVisible(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun handleInviteCodeResponse(response: GenericResponse<UserProfileData>?) {
        response?.let {
            // Any non-null invite response clears the loading flag, and the loading observer then
            // hides the progress bar.
            viewModel.loading.value = false
            // Success needs both code 0 and non-null data. Any other code, or null data, shows a
            // toast and keeps sharing disabled. A null response changes nothing.
            if(it.code == 0 && it.data != null){
                binding.shareButton.isEnabled = true
                inviteCode = (response.data as UserProfileData).inviteCode
            } else {
                ToastUtils.showShortToast(getString(R.string.str_somethings_wrong))
                binding.shareButton.isEnabled = false
            }
        }
    }

    private fun showDepositWarning(response: GenericResponse<UserProfileData>?) {
        response?.let {
            val data = response.data as UserProfileData?
            val deposit = data?.deposit
            data?.let {
                // Runs only when data is present. A deposit of 0.5 or null shows the warning,
                // while 1.0 or more leaves it as it was. Nothing here ever hides the warning
                // again.
                if (
                    deposit == null
                    || deposit < 1.0
                    ) {
                    try {
                        val customText = "${getString(R.string.str_credit_only_cover_cost_wallet)}"
                        val spannableString = SpannableStringBuilder(customText)
                        val clickableSpan: ClickableSpan = object : ClickableSpan() {
                            override fun onClick(view: View) {
                                startActivity(
                                    Intent(
                                        this@EarnCreditsActivity,
                                        WalletActivity::class.java
                                    )
                                )
                            }

                            // Drops the default underline and paints the link in the teal colour
                            // resource.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                                ds.color = ContextCompat.getColor(
                                    this@EarnCreditsActivity,
                                    R.color.primary_teal_color
                                )
                            }
                        }

                        // The link starts where the "go" string first appears in the full warning
                        // text and runs to its end. If it is absent, indexOf gives -1, setSpan
                        // throws, and the catch leaves the warning hidden.
                        val startIndex =
                            customText.indexOf(getString(R.string.str_credit_only_cover_cost_go))
                        val endIndex = customText.length
                        spannableString.setSpan(
                            clickableSpan,
                            startIndex,
                            endIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        binding.creditWarningText.text = spannableString
                        // Without LinkMovementMethod the TextView would not pass taps to the
                        // ClickableSpan.
                        binding.creditWarningText.movementMethod = LinkMovementMethod.getInstance()
                        binding.creditWarningText.visibility = View.VISIBLE
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
            }
        }
    }
}
