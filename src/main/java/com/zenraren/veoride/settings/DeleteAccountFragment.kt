/*
 * Prefills the email and phone from the shared ProfileViewModel and re-checks all three fields on
 * every text change. Depending on that check it shows either the active or the disabled delete
 * button. Tapping the active button stores the request flag, shows a toast and pops this page off
 * the back stack.
 */
package com.zenraren.veoride.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.FragmentDeleteAccountBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.utils.putBoolean2

/**
 * The account deletion request. The button enables once the email and phone are filled in and
 * the confirmation word is typed; the request is kept in the pref "accountDeletionRequested",
 * after which the profile's delete entry dials support instead.
 */
class DeleteAccountFragment : BaseFragment() {

    private val viewModel by activityViewModels<ProfileViewModel>()
    private var _binding: FragmentDeleteAccountBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeleteAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Publishes this page's class name through the activity-scoped view model each time the
        // page starts.
        viewModel.tag.value = DeleteAccountFragment::class.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null profile leaves both fields empty. A null phone gives setText(null), which shows
        // an empty field.
        viewModel.profile.value?.let {
            binding.etEmailText.setText(it.email)
            binding.etPhoneNumberText.setText(it.phone?.toString())
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateButton()
        }
        binding.etEmailText.addTextChangedListener(watcher)
        binding.etPhoneNumberText.addTextChangedListener(watcher)
        binding.etVerifyText.addTextChangedListener(watcher)
        // The prefilled text was set before the watcher was added, so one explicit check is needed
        // to reflect it.
        updateButton()
        binding.rlDeleteAccountBtn.setOnClickListener {
            putBoolean2("accountDeletionRequested", true)
            ToastUtils.showShortToast(getString(R.string.str_delete_account_requested))
            parentFragmentManager.popBackStack()
        }
    }

    private fun updateButton() {
        // Email and phone accept any non-blank text. The confirmation text must equal the resource
        // word exactly after trimming, so surrounding spaces pass but a letter in a different case
        // fails.
        val ready = binding.etEmailText.text.isNotBlank() && binding.etPhoneNumberText.text.isNotBlank() &&
                binding.etVerifyText.text.toString().trim() == getString(R.string.str_delete_account_confirm_word)
        // Exactly one of the two buttons is visible at any time.
        binding.rlDeleteAccountBtn.visibility = if (ready) View.VISIBLE else View.GONE
        binding.rlDisabledDeleteAccountBtn.visibility = if (ready) View.GONE else View.VISIBLE
    }
}
