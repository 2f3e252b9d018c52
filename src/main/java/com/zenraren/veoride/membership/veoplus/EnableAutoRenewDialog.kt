/*
 * A bottom-anchored dialog that asks the user to turn on auto-renew. Confirm asks the view model
 * to enable it with the token. When the observed result reports data true, the dialog sends its
 * tag to the dismiss listener and closes. Cancel closes it without any call.
 */
package com.zenraren.veoride.membership.veoplus

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.viewModels
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.utils.DialogResultListener

class EnableAutoRenewDialog : BaseDialogFragment() {

    /**
     * Scoped to this fragment, so its result lives only as long as the dialog.
     */
    private val viewModel by viewModels<MembershipViewModel>()

    /**
     * Optional, and set by the caller before showing. If it is unset, a success still closes the
     * dialog but notifies no one.
     */
    private var dismissListener: DialogResultListener? = null

    fun setDismissListener(listener: DialogResultListener) {
        dismissListener = listener
    }

    private lateinit var cancelButton: Button
    private lateinit var confirmButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_enable_auto_renew, container, false).apply {
        // Views are bound here because onViewCreated, which runs later, attaches their click
        // handlers.
        cancelButton = findViewById(R.id.btn_cancel)
        confirmButton = findViewById(R.id.btn_confirm)
    }

    override fun onResume() {
        super.onResume()
        // Using below code to modify alignment of Dialog
        val dialog: Dialog? = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val metrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
                val params = window.attributes
                // The window takes the activity's display width, wraps its content's height and
                // sits at the bottom of the screen.
                params?.width = metrics.widthPixels
                params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params?.gravity = Gravity.BOTTOM
                window.attributes = params
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        viewModel.autoRenewResult.observe(this) {
            // Only data true reacts. A false or null result leaves the dialog open, so the user
            // can retry or cancel.
            if (it?.data == true) {

                // 成功启用自动续费 -> 并将结果回写到 DialogResultListener.
                dismissListener?.onValueReceived(this.tag ?: "")
                this.dismiss()
            }
        }

        cancelButton.setOnClickListener { onCancelClick(it) }
        confirmButton.setOnClickListener { onConfirmClick(it) }
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun onConfirmClick(v: View) {
        // Nothing closes here. The observer above dismisses the dialog once the result arrives.
        viewModel.enableAutoRenew(token)
    }

}
