/*
 * Shows a full-width sheet pinned to the bottom of the screen with three actions. Tapping the
 * cancel-membership text runs the caller's callback and closes the sheet, tapping the
 * change-payment text opens WalletActivity and closes it, and the cancel button only closes it.
 * The view binding exists only between onCreateView and onDestroyView, and the window is restyled
 * in onResume.
 */
package com.zenraren.veoride.membership.veoplus

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogManageMembershipBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.wallet.home.WalletActivity

class ManageMembershipDialog  : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView so the dialog keeps no views after they are
     * torn down; localBinding throws if read outside that span.
     */
    private var binding: DialogManageMembershipBinding? = null
    private val localBinding: DialogManageMembershipBinding get() = binding!!
    private var listener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogManageMembershipBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume because the dialog window is in place by then. The background is
        // made transparent so the layout's own shape shows, and the width is stretched to the
        // display width.
        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

            val layoutParams = dialog!!.window!!.attributes
            layoutParams?.width = displayMetrics.widthPixels
            layoutParams?.height = (WindowManager.LayoutParams.WRAP_CONTENT)
            layoutParams?.gravity = Gravity.BOTTOM
            dialog!!.window!!.attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        localBinding.cancelMembershipText.setOnClickListener { onPrimaryClick(it) }
        localBinding.changePaymentMethodText.setOnClickListener { onWalletClick(it) }
        localBinding.cancelButton.setOnClickListener { onDismissClick(it) }
    }

    private fun onPrimaryClick(view: View) {
        // The callback is asserted non-null, so setListener must be called before this text can be
        // tapped.
        listener!!()
        dismiss()
    }

    private fun onWalletClick(view: View){
        val intent = Intent(requireContext(), WalletActivity::class.java)
        intent.putExtra("from_manage_membership_dialog", true)
        requireContext().startActivity(intent)
        dismiss()
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }
}
