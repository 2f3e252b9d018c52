/*
 * Shows the rider's profile screen: it asks the activity-scoped ProfileViewModel for the user
 * profile and fills the email, phone, delete-account and education-mode views from the observed
 * result. Three LiveData observers drive the screen. The profile observer sets up email
 * verification and the delete-account route. The educationMode observer logs and stores the switch
 * state once the server confirms it, and the updateResult observer shows the verification dialog
 * or an error after a resend. The binding exists only between onCreateView and onDestroyView, so
 * every requireBinding call must run in that window.
 */
package com.zenraren.veoride.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.ProfileFragmentBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.maps.dialog.VerifyEmailDialog
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.FragmentNavigator
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.putBoolean2

class ProfileFragment : BaseFragment() {
    // region local variables
    private var binding: ProfileFragmentBinding? = null
    /**
     * Sum of ride credit and deposit from the latest profile. A negative total sends the
     * delete-account row to NegativeBalanceFragment instead of DeleteAccountFragment; for example,
     * credit 2.5 and deposit -5.0 give -2.5.
     */
    private var balance: Double = 0.0
    /**
     * activityViewModels shares this view model with the activity, so values such as updateResult
     * outlive this fragment's view; that is why onStart and the updateResult observer both clear
     * it.
     */
    private val viewModelLazy: ProfileViewModel by activityViewModels()
    /**
     * Read once when the fragment object is constructed and never changed in this class. It
     * decides both which delete-account labels are hidden and what tapping the delete row does.
     */
    private var accountDeletionRequested = getBoolean2("accountDeletionRequested", false)
    /**
     * Throws if called before onCreateView or after onDestroyView, because binding is null outside
     * that range.
     */
    private fun requireBinding(): ProfileFragmentBinding = binding!!
    private fun requireViewModel(): ProfileViewModel = viewModelLazy
    // endregion
    // region for override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileFragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // itself stays on the back stack.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // set screen tag
        requireViewModel().tag.value = ProfileFragment::class.simpleName
        // Clearing the shared result on start, while no resend is waiting, keeps a result left in
        // the activity-scoped view model from replaying the dialog or toast when the observer
        // attaches again.
        if (binding?.tvResend?.isEnabled != false) {
            // A null binding also makes the condition true, so the result is cleared then too;
            // only a disabled resend button, meaning a request is in flight, keeps it.
            requireViewModel().updateResult.value = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A launch argument of verify_email_fragment opens VerifyEmailFragment on top of this
        // screen straight away.
        arguments?.getString("navigate_to_fragment")?.let { navigateTo ->
            if (navigateTo == "verify_email_fragment") {
                parentFragmentManager.beginTransaction().replace(R.id.container, VerifyEmailFragment()).addToBackStack(null).commit()
                // Removing the key stops a later onViewCreated, for example on return from the
                // back stack, from navigating again.
                arguments?.remove("navigate_to_fragment")
            }
        }
        // The listener is tied to viewLifecycleOwner, so it goes away with the view. The email
        // string from the result bundle is formatted into the dialog text.
        parentFragmentManager.setFragmentResultListener("edit_profile_success", viewLifecycleOwner) { _, bundle ->
            bundle.getString("edit_profile_success").let { email ->
                val title = getString(R.string.str_verify_your_email)
                val desc = getString(R.string.str_verify_email_desc, email)
                val dialog = VerifyEmailDialog.newInstance(
                    icon = R.drawable.img_emailsent,
                    title = title,
                    desc = desc
                )
                dialog.show(parentFragmentManager, VerifyEmailDialog::class.java.name)
            }
        }
        // fetch mobile and email
        requireViewModel().getUserProfile(token)
        // observe user profile
        requireViewModel().profile.observe(viewLifecycleOwner, Observer {
            // Runs for each non-null profile, including one the shared view model already holds
            // when observation starts.
            it?.let { data ->
                // stop loading
                requireViewModel().loading.value = false
                // A null or empty email is shown as an empty string.
                requireBinding().emailTextView.text = if (data.email != null && data.email.isNotEmpty()) data.email else ""
                requireBinding().phoneNumber.text = data.phone.toString()
                val rideCreditAmount = data.rideCredit!!
                val deposit = data.deposit!!
                balance = rideCreditAmount + deposit
                // The error and resend views show only when an email is present and emailStatus is
                // 0. Any other status, or no email, hides them, gives the field the disabled
                // background and removes its click listener.
                if (data.email.isNullOrEmpty() || data.emailStatus != 0) {
                    requireBinding().tvError.visibility = View.GONE
                    requireBinding().tvResend.visibility = View.GONE
                    requireBinding().emailTextView.background = ResourcesCompat
                        .getDrawable(resources, R.drawable.edit_text_view_disabled, null)
                    requireBinding().emailTextView.setOnClickListener(null)
                } else {
                    requireBinding().tvError.visibility = View.VISIBLE
                    requireBinding().tvResend.visibility = View.VISIBLE
                    requireBinding().emailTextView.background = ResourcesCompat
                        .getDrawable(resources, R.drawable.edit_text_view_negative_grey, null)
                    requireBinding().emailTextView.setOnClickListener {
                        val title = getString(R.string.str_verify_your_email)
                        val desc = getString(R.string.str_verify_email_desc, data.email)
                        val dialog = VerifyEmailDialog.newInstance(
                            icon = R.drawable.img_emailsent,
                            title = title,
                            desc = desc
                        )
                        dialog.show(parentFragmentManager, VerifyEmailDialog::class.java.name)
                    }
                    requireBinding().tvResend.setOnClickListener {
                        // Disabling the button marks a resend as pending. The updateResult
                        // observer re-enables it, and onStart checks it before clearing the
                        // result.
                        requireBinding().tvResend.isEnabled = false
                        requireViewModel().loading.value = true
                        // The request carries the email currently shown in the text view.
                        val payload = UpdateUserProfileRequest(
                            email = requireBinding().emailTextView.text.toString()
                        )
                        requireViewModel().updateUserProfile(token, payload)
                    }
                }
                // The listener is replaced on every profile emission, so the route follows the
                // latest balance. A balance of exactly 0 goes to DeleteAccountFragment.
                if (!accountDeletionRequested) {
                    if (balance < 0) {
                        requireBinding().deleteAccountContent.setOnClickListener {
                            parentFragmentManager.beginTransaction()
                                .replace(R.id.container, NegativeBalanceFragment())
                                .addToBackStack(null)
                                .commit()
                        }
                    } else {
                        requireBinding().deleteAccountContent.setOnClickListener {
                            parentFragmentManager.beginTransaction()
                                .replace(R.id.container, DeleteAccountFragment())
                                .addToBackStack(null)
                                .commit()
                        }
                    }
                } else {
                    // Once deletion has been requested, tapping the row opens the phone dialer
                    // with a fixed number instead of navigating.
                    requireBinding().deleteAccountContent.setOnClickListener {
                        val intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:5550100123")
                        startActivity(intent)
                    }
                }
                // A non-null education-mode flag in the profile overrides both the switch and the
                // stored value set further down; a null flag leaves both alone.
                data.isEducationMode?.let { isEducation ->
                    requireBinding().switcher.isChecked = isEducation
                    putBoolean2("sp_key_education_mode_activated", isEducation)
                }
            }
        })
        // observe education mode
        requireViewModel().educationMode.observe(viewLifecycleOwner, Observer {
            // Only a code of 0 with non-null data counts as confirmation. The logged event and the
            // stored value follow the switch's current checked state, not the returned data.
            it?.let {
                // stop loading
                requireViewModel().loading.value = false
                if (it.code == 0) {
                    it.data?.let { educationMode ->
                        if (requireBinding().switcher.isChecked) {
                            Analytics.logEvent("education_mode_activate")
                        } else {
                            Analytics.logEvent("education_mode_off")
                        }
                        putBoolean2("sp_key_education_mode_activated", requireBinding().switcher.isChecked)
                    }
                }
            }
        })
        // observe update result
        requireViewModel().updateResult.observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                // Any response ends loading and re-enables resend. Code 0 shows the verification
                // dialog for the email on screen; any other code shows a toast.
                requireViewModel().loading.value = false
                requireBinding().tvResend.isEnabled = true
                if (it.code == 0) {
                    val title = getString(R.string.str_verify_your_email)
                    val desc = getString(R.string.str_verify_email_desc, requireBinding().emailTextView.text.toString())
                    val dialog = VerifyEmailDialog.newInstance(
                        icon = R.drawable.img_emailsent,
                        title = title,
                        desc = desc
                    )
                    dialog.show(parentFragmentManager, VerifyEmailDialog::class.java.name)
                } else {
                    ToastUtils.showShortToast(getString(R.string.str_somethings_wrong))
                }
                // Clearing after handling stops the same result from firing again when the
                // observer reattaches.
                requireViewModel().updateResult.value = null
            }
        })
        // The switch starts from the stored value until the profile arrives.
        requireBinding().switcher.isChecked = getBoolean2("sp_key_education_mode_activated", false)
        // Because this is a click listener, setting isChecked from code here or in the profile
        // observer sends no request. Only a user tap sends the new checked state.
        requireBinding().switcher.setOnClickListener { requireViewModel().setIsEduMode(token, requireBinding().switcher.isChecked) }
        requireBinding().backButton.setOnClickListener {
            // With nothing on the back stack, back closes the activity instead.
            if (parentFragmentManager.backStackEntryCount >= 1) {
                parentFragmentManager.popBackStack()
            } else {
                requireActivity().finish()
            }
        }
        requireBinding().edit.setOnClickListener {
            parentFragmentManager.beginTransaction().replace(R.id.container, VerifyEmailFragment()).addToBackStack(null).commit()
        }
        requireBinding().logOutContent.setOnClickListener {
            // Logging out is handed to DateUtils.logout.
            DateUtils.logout()
        }
        requireBinding().tvVersionNumber.text = "Trekko 4.3.2"
        requireBinding().userAgreementContent.setOnClickListener {
            // External pages open through FragmentNavigator.openUrl with the hosting activity.
            FragmentNavigator.openUrl(requireActivity(), "https://www.trekko.example/user-agreement/")
        }
        requireBinding().clPrivacyPolicyContent.setOnClickListener {
            FragmentNavigator.openUrl(requireActivity(), "https://www.trekko.example/privacy-policy/")
        }
        // Only one pair of delete-account labels stays visible, matching the click behaviour the
        // profile observer chooses from the same flag.
        if (accountDeletionRequested) {
            requireBinding().ivDeleteAccountArrow.visibility = View.GONE
            requireBinding().tvDeleteAccountText.visibility = View.GONE
        } else {
            requireBinding().tvDeleteAccountRequestedTitle.visibility = View.GONE
            requireBinding().tvDeleteAccountRequestedTitleDetail.visibility = View.GONE
        }
    }
    // endregion
}
