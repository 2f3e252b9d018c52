/*
 * Hosts the profile screens in one container, starting with ProfileFragment, which gets the
 * launching intent's extras as its arguments. A shared ProfileViewModel drives the surrounding
 * views: loading toggles the progress bar, and tag, written by child fragments such as
 * NegativeBalanceFragment, picks the toolbar title and visibility. The toolbar back button pops
 * the fragment back stack, or finishes the activity when the stack is empty. A deposit request
 * replaces the current screen with DepositFragment on that stack.
 */
package com.zenraren.veoride.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.binding.CommonActivityBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.wallet.deposit.DepositFragment

class ProfileActivity : BaseActivity2(), NegativeBalanceFragment.NegativeBalanceListener {

    private val viewModel by viewModels<ProfileViewModel>()
    private lateinit var binding: CommonActivityBinding
    lateinit var connectionLiveData: ConnectionLiveData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CommonActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // This first replace is not added to the back stack, so ProfileFragment is the base
        // screen.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, ProfileFragment().apply { arguments = intent.extras }).commit()

        viewModel.loading.observe(this, ::updateLoading)
        // A null or unmatched tag leaves the toolbar title and visibility as they were.
        viewModel.tag.observe(this) { frag: String? ->
            when (frag) {
                ProfileFragment::class.simpleName -> {
                    binding.toolbarBinding.title.text = getString(R.string.drawer_item_settings)
                    binding.toolbarBinding.root.visibility = View.GONE
                }
                VerifyEmailFragment::class.simpleName -> {
                    binding.toolbarBinding.title.text = getString(R.string.str_edit_email)
                    binding.toolbarBinding.root.visibility = View.VISIBLE
                }
                DeleteAccountFragment::class.simpleName -> {
                    binding.toolbarBinding.title.text = getString(R.string.str_delete_account)
                    binding.toolbarBinding.root.visibility = View.VISIBLE
                }
                NegativeBalanceFragment::class.simpleName -> {
                    binding.toolbarBinding.title.text = getString(R.string.str_delete_account)
                    binding.toolbarBinding.root.visibility = View.VISIBLE
                }
            }
        }

        binding.toolbarBinding.backButton.setOnClickListener(::onBackButtonClicked)
    }

    override fun onResume() {
        super.onResume()
        // A new connectivity LiveData is created and observed on each resume.
        connectionLiveData = ConnectionLiveData(this)

        // Shows the offline popup while there is no connection
        connectionLiveData.observe(this) { isConnected: Boolean ->
            if (!isConnected) {
                binding.popupBinding.root.visibility = View.VISIBLE
            } else {
                binding.popupBinding.root.visibility = View.GONE
            }
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun onBackButtonClicked(view: View) {
        // For example, after one deposit request the count is 1, so back returns to the previous
        // screen. At 0 the activity finishes.
        if (supportFragmentManager.backStackEntryCount >= 1) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    override fun onDepositRequested() {
        // addToBackStack(null) lets onBackButtonClicked undo this replace with popBackStack.
        supportFragmentManager.beginTransaction().replace(R.id.container, DepositFragment()).addToBackStack(null).commit()
    }
}
