/*
 * Hosts the wallet screens in one container and picks the first fragment from boolean intent
 * extras. Fragments report progress and their own name through the shared WalletViewModel: the
 * loading value toggles the progress bar, and the fragment name sets the toolbar title and
 * visibility. Each resume starts a connectivity observer that shows or hides a lost-connection
 * popup. Results for request codes 35 and 53 are parsed into payment data, and any token id is
 * sent to the view model as a new card.
 */
package com.zenraren.veoride.wallet.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.wallet.AddPaymentMethodFragment
import com.zenraren.veoride.wallet.AddPromoFragment
import com.zenraren.veoride.wallet.WalletViewModel
import com.zenraren.veoride.wallet.bean.AddCardRequest
import com.zenraren.veoride.wallet.deposit.DepositFragment
import com.zenraren.veoride.wallet.membership.AvailableMembershipFragment
import com.zenraren.veoride.wallet.membership.CurrentMembershipFragment
import com.stripe.android.model.GooglePayResult
import app.binding.ActivityWalletBinding
import timber.log.Timber
import org.json.JSONObject

class WalletActivity : BaseActivity2() {

    /**
     * Assigned only in onResume, so reading it before the first resume throws
     * UninitializedPropertyAccessException.
     */
    lateinit var connectionLiveData: ConnectionLiveData

    private lateinit var binding: ActivityWalletBinding
    /**
     * Scoped to this activity and created lazily on first access, so it outlives configuration
     * changes.
     */
    private val viewModel: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWalletBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Extras can be absent, which makes each flag a nullable Boolean; the checks below compare
        // with true, so both null and false fall through.
        val isFromDepositScreen = intent.extras?.getBoolean("depositscreen", false)
        val isFromAddPaymentScreen = intent.extras?.getBoolean("addpaymentscreen", false)
        val isFromAddPromoFragment = intent.extras?.getBoolean("addPromoFragment", false)

        val isFromPaymentFailedDialog = intent.extras?.getBoolean("from_payment_failed_dialog", false)
        val isFromAutoRenewFailedDialog = intent.extras?.getBoolean("from_auto_renew_failed_dialog", false)
        val isFromManageMembershipDialog = intent.extras?.getBoolean("from_manage_membership_dialog", false)


        // Only the first true flag counts, in this order: deposit, add payment, promo, then the
        // default. For example, if both depositscreen and addpaymentscreen are true,
        // DepositFragment is shown. None of these start transactions uses the back stack, so back
        // on the first screen finishes the activity.
        if (isFromDepositScreen == true) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, DepositFragment().apply {
                    val bundle = Bundle()
                    bundle.putBoolean("toScan", true)
                    arguments = bundle
                })
                .commit()
        } else if (isFromAddPaymentScreen == true) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, AddPaymentMethodFragment().apply {
                    val bundle = Bundle()
                    bundle.putBoolean("toScan", true)
                    arguments = bundle
                })
                .commit()
        } else if (isFromAddPromoFragment == true) {
            // Sets loading to false before the observer below is attached; LiveData delivers the
            // latest value once the observer is active, so the progress bar starts hidden.
            viewModel.loading.value = false
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, AddPromoFragment())
                .commit()
        } else {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, WalletMainFragment().apply {
                    // Forwards the three dialog flags to WalletMainFragment, turning a missing
                    // extra into false with the elvis operator.
                    val bundle = Bundle()
                    bundle.putBoolean("from_payment_failed_dialog", isFromPaymentFailedDialog ?: false)
                    bundle.putBoolean("from_auto_renew_failed_dialog", isFromAutoRenewFailedDialog ?: false)
                    bundle.putBoolean("from_manage_membership_dialog", isFromManageMembershipDialog ?: false)
                    arguments = bundle
                })
                .commit()
        }


        //LiveData Observers
        viewModel.loading.observe(this) { updateProgressVisibility(it) }
        // The names are matched against fragment class simple names in updateHeaderTitle.
        viewModel.fragmentName.observe(this) { updateHeaderTitle(it) }



        //Click Listeners
        binding.toolbar.backButton.setOnClickListener { onBackClicked(it) }
        //Push Notification content extraction
        val extras = intent.extras
        // If there are no extras, the safe call makes this log the text null.
        Timber.d("PN msg: " + extras?.getString("push_notification_content"))
    }

    override fun onResume() {
        super.onResume()
        // Every resume creates a new instance and adds a new observer tied to this activity's
        // lifecycle.
        connectionLiveData = ConnectionLiveData(this)

        connectionLiveData.observe(this) {
            // True means connected, which hides the popup; false shows it.
            binding.popupLostConnection.root.visibility = if (it) View.GONE else View.VISIBLE
        }
    }


    private fun updateProgressVisibility(isLoading: Boolean) {
        binding.progressBar.isVisible = isLoading
    }


    /**
     * A null or unknown name matches no branch and leaves the toolbar as it was. The main wallet
     * and deposit screens hide the toolbar; the other four show it with their own title.
     */
    private fun updateHeaderTitle(fragmentTitle: String?) {
        when (fragmentTitle) {
            WalletMainFragment::class.simpleName -> {
                binding.toolbar.title.text = getString(R.string.str_header_wallet)
                binding.toolbar.root.isVisible = false
            }
            DepositFragment::class.simpleName -> {
                binding.toolbar.title.text = getString(R.string.str_add_funds)
                binding.toolbar.root.isVisible = false
            }
            CurrentMembershipFragment::class.simpleName -> {
                binding.toolbar.title.text = getString(R.string.str_header_membership)
                binding.toolbar.root.isVisible = true
            }
            AvailableMembershipFragment::class.simpleName -> {
                binding.toolbar.title.text = getString(R.string.str_header_membership)
                binding.toolbar.root.isVisible = true
            }
            AddPaymentMethodFragment::class.simpleName -> {
                binding.toolbar.title.text = getString(R.string.str_add_card)
                binding.toolbar.root.isVisible = true
            }
            AddPromoFragment::class.simpleName -> {
                binding.toolbar.title.text = getString(R.string.str_add_promo)
                binding.toolbar.root.isVisible = true
            }
        }
    }


    // ------------- On Back Click ---------
    private fun onBackClicked(view: View) {
        // Pops the latest entry, such as the AddPaymentMethodFragment added on a failed code 35
        // result; with an empty back stack the activity closes.
        if (supportFragmentManager.backStackEntryCount >= 1) supportFragmentManager.popBackStackImmediate()
        else finish()
    }

    // -------- Google Pay -------
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Any result other than RESULT_OK, cancel included, opens AddPaymentMethodFragment on
            // the back stack so that back returns to the previous screen.
            35 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // RESULT_OK with null data does nothing.
                    if (data != null) {
                        Timber.d("SUCCESS")
                        onGooglePayResult(data)
                    }
                }
                else -> {
                    supportFragmentManager.beginTransaction().replace(R.id.container, AddPaymentMethodFragment()).addToBackStack(null).commit()
                }
            }
            // Unlike code 35, a cancel or error here is only logged and the current screen stays.
            53 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        if (data != null) {
                            Timber.d("SUCCESS")
                            onGooglePayResult(data)
                        }
                    }
                    Activity.RESULT_CANCELED -> {
                        Timber.d("CANCELED")
                    }
                    AutoResolveHelper.RESULT_ERROR -> {
                        Timber.d("ERROR")
                        AutoResolveHelper.getStatusFromIntent(data)
                    }
                }
            }
        }
    }

    private fun onGooglePayResult(data: Intent) {
        // Returns quietly when the intent holds no payment data.
        val paymentData = PaymentData.getFromIntent(data) ?: return
        // The payment data is turned into a JSONObject so that Stripe's GooglePayResult can parse
        // it.
        val json = JSONObject(paymentData.toJson())
        val googlePayResult = GooglePayResult.fromJson(json)

        // A card is added only when a token id is present; a null viewModel.getToken() is passed
        // as an empty string.
        googlePayResult.token?.id?.let {
            viewModel.addNewPaymentCard(viewModel.getToken() ?: "", AddCardRequest(tokenId = it))
        }
    }


}
