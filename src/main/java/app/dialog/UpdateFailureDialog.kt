/*
 * Shows a bottom dialog saying an update could not be installed, with a close control and a
 * contact-support button that calls onContactSupport before dismissing.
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
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import app.binding.DialogBottomMyVeoRegisterBinding

class UpdateFailureDialog(
    private val onContactSupport: (() -> Unit)? = null
) : BaseDialogFragment() {

    private var binding: DialogBottomMyVeoRegisterBinding? = null

    /**
     * Valid only while the view exists, between onCreateView and onDestroyView, and the non-null
     * assertion throws outside that span.
     */
    private val _binding get() = binding!!

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onSupportClick(view: View) {
        onContactSupport?.invoke()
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
     * On each resume the window gets a transparent background, sits at the bottom at full width,
     * and cannot be cancelled by back or an outside touch, so only the close control and the
     * button dismiss it.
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
        // Reuses the unregister layout, so the close control, icon card and description are shown
        // explicitly and the help link is hidden.
        _binding.close.visibility = View.VISIBLE
        _binding.close.setOnClickListener(this::onCloseClick)
        _binding.cardIcon.visibility = View.VISIBLE
        _binding.icon.setImageResource(R.drawable.ic_cancel)

        _binding.tvHelp.visibility = View.GONE
        _binding.tvTitle.setText(getString(R.string.str_cannot_install_update))
        _binding.tvDesc.setText(getString(R.string.str_sorry_we_re_having_issues_please_try_again_later_or_contact_support))

        _binding.btnTryAgain.setText(getString(R.string.str_contact_support))
        // Moves the button 50 pixels down from its laid-out position.
        _binding.btnTryAgain.offsetTopAndBottom(50)
        _binding.btnTryAgain.setOnClickListener(this::onSupportClick)
    }

}
