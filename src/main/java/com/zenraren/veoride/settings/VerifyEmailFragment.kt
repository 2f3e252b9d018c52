/*
 * Prefills the email from the shared profile, validates the trimmed address on save, then asks
 * ProfileViewModel to update it and waits for updateResult. The save button doubles as the pending
 * marker: it stays disabled from the request until the result arrives, and onStart uses it to
 * decide whether a stored result is stale.
 */
package com.zenraren.veoride.settings

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.binding.VerifyEmailBinding
import com.zenraren.veoride.base.BaseFragment

/**
 * Edits the customer's email (PATCH /api/customers). On success it hands the email back to
 * ProfileFragment as the fragment result "edit_profile_success" and returns to it.
 */
class VerifyEmailFragment : BaseFragment() {

    private val viewModel by activityViewModels<ProfileViewModel>()
    private var _binding: VerifyEmailBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = VerifyEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        viewModel.tag.value = VerifyEmailFragment::class.simpleName
        // Kept while a save is waiting, so that its result still reaches the observer.
        if (_binding?.saveButton?.isEnabled != false) viewModel.updateResult.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.profile.value?.email?.let { binding.emailField.setText(it) }
        binding.saveButton.setOnClickListener {
            val email = binding.emailField.text.toString().trim()
            // A failed format check shows the same notice as a server failure and sends nothing.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                binding.errorNotice.visibility = View.VISIBLE
                return@setOnClickListener
            }
            binding.errorNotice.visibility = View.GONE
            // Disabled until the result arrives, which blocks a second submission and tells
            // onStart that a save is pending.
            binding.saveButton.isEnabled = false
            viewModel.loading.value = true
            viewModel.updateUserProfile(token, UpdateUserProfileRequest(email = email))
        }
        // LiveData hands its current value to a new observer, so a result stored while this view
        // was gone is handled on creation; null means there is nothing to handle.
        viewModel.updateResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                viewModel.loading.value = false
                binding.saveButton.isEnabled = true
                // Cleared so that the same result isn't handled again when the view is recreated
                // and observes anew.
                viewModel.updateResult.value = null
                if (it.code == 0) {
                    // The email is read from the field again, so any text typed while the save was
                    // pending is what gets handed back.
                    val email = binding.emailField.text.toString().trim()
                    parentFragmentManager.setFragmentResult("edit_profile_success", bundleOf("edit_profile_success" to email))
                    parentFragmentManager.popBackStack()
                } else {
                    binding.errorNotice.visibility = View.VISIBLE
                }
            }
        }
    }
}
