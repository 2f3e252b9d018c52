/*
 * Shows a bottom-anchored error dialog that cannot be cancelled, in one of three layouts chosen
 * from the alreadyRegistered and retryable flags. The user's choice is reported through
 * resultCallback. The flags and the callback are stored from the constructor and read when the
 * view is built and when a button is clicked. The main button reports true only in the retryable
 * case, the icon card reports false, and the close control dismisses without reporting.
 */
package com.zenraren.veoride.d2c.entry

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogBottomMyVeoRegisterBinding
import com.zenraren.veoride.R

class RegistrationErrorDialog(retryable: Boolean = false, alreadyRegistered: Boolean = false, resultCallback: ((Boolean) -> Unit)? = null) : DialogFragment() {

    private val retryable: Boolean
    private val alreadyRegistered: Boolean
    private val resultCallback: ((Boolean) -> Unit)?
    init {
        this.retryable = retryable
        this.alreadyRegistered = alreadyRegistered
        this.resultCallback = resultCallback
    }

    private var _binding: DialogBottomMyVeoRegisterBinding? = null

    private val binding get() = _binding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogBottomMyVeoRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {

        super.onResume()
        // Styled in onResume, once the dialog window exists. The transparent background lets the
        // layout's own shape show, and bottom gravity with full width makes it a sheet.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            attributes?.gravity = Gravity.BOTTOM
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Reassigning the LayoutParams hands them back to the window; editing the object alone
            // does not update a window that is already shown.
            attributes = attributes
        }
        // Back presses and outside taps do not dismiss it, so the dialog closes only through its
        // own controls.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // alreadyRegistered takes precedence over retryable: with both true, the
        // already-registered layout is shown.
        if(alreadyRegistered){
            binding.cardIcon.visibility = View.GONE
            binding.tvTitle.text = getString(R.string.str_vehicle_already_registered)
            binding.tvDesc.text = getString(R.string.str_this_vehicle_is_already_registered_to_another_account)
            binding.btnTryAgain.text = getString(R.string.str_contact_support)
        }else{
            if(retryable) {
                binding.cardIcon.visibility = View.VISIBLE
                binding.tvTitle.text = getString(R.string.str_unable_to_register_vehicle)
                binding.tvDesc.text =
                    getString(R.string.str_please_try_entering_the_license_key_provided_to_you_via_email)
                binding.btnTryAgain.text = getString(R.string.try_again)
            }else{
                binding.cardIcon.visibility = View.GONE
                binding.tvDesc.visibility = View.GONE
                binding.tvTitle.text = getString(R.string.str_unable_to_register_vehicle)
                binding.btnTryAgain.text = getString(R.string.str_contact_support)
            }
        }

        binding.close.setOnClickListener {
            this.dismiss()
        }

        binding.btnTryAgain.setOnClickListener{
            // For example, retryable=true with alreadyRegistered=false reports true, while
            // retryable=true with alreadyRegistered=true reports false, matching that layout's
            // contact-support label.
            resultCallback?.invoke(retryable && !alreadyRegistered)
            this.dismiss()
        }

        binding.cardIcon.setOnClickListener {
            resultCallback?.invoke(false)
            this.dismiss()
        }
    }
}
