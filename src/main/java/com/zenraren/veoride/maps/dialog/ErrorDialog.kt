/*
 * Shows a full-width error dialog at the bottom of the screen, with an icon, a title, detail text,
 * a primary button and an optional close control. The factory packs every display setting into the
 * fragment arguments. The private getters read them back on each access, so a dialog built without
 * create throws from requireArguments. onViewCreated copies those values into the binding and
 * wires each click to run its callback and then dismiss. Only the primary callback has a setter,
 * and it lives in a field rather than in the arguments.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.DialogErrorStatesBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.utils.DensityUtils

class ErrorDialog : BaseDialogFragment() {

    companion object DialogFactory {
        /**
         * Each dialog keeps its own settings in its arguments, so a later create call leaves an
         * earlier dialog as it was, and a dialog restored by the system shows them again.
         */
        fun create(
            backgroundResId: Int,
            titleText: String,
            detailText: String,
            buttonText: String = "Got it!",
            checkboxVisible: Boolean = false,
            widthDp: Int = 80,
            heightDp: Int = 80
        ): ErrorDialog {
            return ErrorDialog().also {
                it.arguments = bundleOf(
                    "backgroundResId" to backgroundResId,
                    "titleText" to titleText,
                    "detailText" to detailText,
                    "buttonText" to buttonText,
                    "showCheckbox" to checkboxVisible,
                    "widthDp" to widthDp,
                    "heightDp" to heightDp
                )
            }
        }
    }

    /**
     * The string and size fallbacks match the defaults in create. A missing backgroundResId reads
     * as 0, and a missing showCheckbox reads as false.
     */
    private val backgroundResId get() = requireArguments().getInt("backgroundResId")
    private val titleText get() = requireArguments().getString("titleText", "")
    private val detailText get() = requireArguments().getString("detailText", "")
    private val buttonText get() = requireArguments().getString("buttonText", "Got it!")
    private val showCheckbox get() = requireArguments().getBoolean("showCheckbox")
    private val widthDp get() = requireArguments().getInt("widthDp", 80)
    private val heightDp get() = requireArguments().getInt("heightDp", 80)
    // Nothing sets these two, so the plain detailText shows and the second button stays hidden.
    private var detailSpannable: SpannableStringBuilder? = null
    private var secondaryButtonText: String = ""

    /**
     * Callbacks are not stored in the arguments, so they must be set on the same instance that is
     * shown.
     */
    private var primaryCallback: (() -> Unit)? = null
    private var secondaryCallback: (() -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null
    private var _binding: DialogErrorStatesBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    fun setPrimaryCallback(listener: () -> Unit) { primaryCallback = listener }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogErrorStatesBinding.inflate(inflater, container, false)
        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            val displayMetrics = android.util.DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            attributes = attributes?.apply {
                // BOTTOM gravity with MATCH_PARENT width spreads the window across the bottom edge
                // of the screen.
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps outside the window do not cancel this dialog.
        dialog?.setCanceledOnTouchOutside(false)
        binding.iconImageView.setBackgroundResource(backgroundResId)
        // The icon keeps its layout size unless either value differs from 80; in that case both
        // values are applied. For example, widthDp 120 with heightDp 80 converts both 120 and 80
        // to pixels.
        if (widthDp != 80 || heightDp != 80) {
            applySize(widthDp, heightDp)
        }
        binding.title.text = titleText

        if (detailSpannable != null) {
            binding.detail.text = detailSpannable
        } else {
            binding.detail.text = detailText
        }

        // The showCheckbox flag drives the close view: when it is GONE, the view takes no space
        // and receives no clicks.
        binding.close.visibility = if (showCheckbox) View.VISIBLE else View.GONE

        binding.close.setOnClickListener {
            closeCallback?.invoke()
            dismiss()
        }

        binding.okButton.text = buttonText
        // The callback runs before dismiss, so it executes while the dialog is still attached.
        binding.okButton.setOnClickListener {
            primaryCallback?.invoke()
            dismiss()
        }

        if (secondaryButtonText != "") {
            binding.btnSecond.text = secondaryButtonText
            binding.btnSecond.visibility = View.VISIBLE
            binding.btnSecond.setOnClickListener {
                secondaryCallback?.invoke()
                dismiss()
            }
        } else {
            binding.btnSecond.visibility = View.GONE
        }
    }

    private fun applySize(widthDp: Int, heightDp: Int) {
        val lp = binding.iconImageView.layoutParams
        lp.width = DensityUtils.dpToPx(requireContext(), widthDp)
        lp.height = DensityUtils.dpToPx(requireContext(), heightDp)
        // The icon's existing layout params are edited and then reassigned, and reassigning them
        // makes the view request a new layout.
        binding.iconImageView.layoutParams = lp
    }

}
