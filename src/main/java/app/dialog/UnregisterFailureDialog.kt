/*
 * Shows a bottom dialog after a vehicle fails to unregister, in one of two forms chosen by
 * retryAllowed, and reports the user's choice through onResult.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.zenraren.veoride.R
import app.binding.DialogBottomMyVeoRegisterBinding

/**
 * retryAllowed selects the texts and is also the value the main button reports; when onResult is
 * null, the buttons only dismiss.
 */
class UnregisterFailureDialog(
    private val retryAllowed: Boolean = false,
    private val onResult: ((Boolean) -> Unit)? = null
) : DialogFragment() {

    private var binding: DialogBottomMyVeoRegisterBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, and outside that span the non-null
     * assertion throws.
     */
    private val _binding get() = binding!!

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onRetryClick(view: View) {
        // Reports true only in the retry form. In the other form the same button reads contact
        // support and reports false.
        onResult?.invoke(retryAllowed)
        dismiss()
    }

    private fun onSupportClick(view: View) {
        onResult?.invoke(false)
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogBottomMyVeoRegisterBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * On each resume the window gets a transparent background and sits at the bottom at full
     * width. It cannot be cancelled by back or an outside touch, so only the three controls close
     * it.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            window.attributes = window.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
        }
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The description line stays hidden in both forms, and only the title, the help link and
        // the button text differ.
        _binding.tvDesc.visibility = View.GONE
        if (retryAllowed) {
            _binding.tvHelp.visibility = View.VISIBLE
            _binding.tvTitle.setText(getString(R.string.str_unable_to_unregister_vehicle))
            _binding.btnTryAgain.setText(getString(R.string.try_again))
        } else {
            _binding.tvHelp.visibility = View.GONE
            _binding.tvTitle.setText(getString(R.string.str_sorry_we_re_still_having_issues_unregistering_your_vehicle))
            _binding.btnTryAgain.setText(getString(R.string.str_contact_support))
        }

        _binding.close.setOnClickListener(this::onCloseClick)
        _binding.btnTryAgain.setOnClickListener(this::onRetryClick)
        _binding.tvHelp.setOnClickListener(this::onSupportClick)
    }

}
