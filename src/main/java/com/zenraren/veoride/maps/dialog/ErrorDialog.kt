package com.zenraren.veoride.maps.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DialogErrorStatesBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.utils.DensityUtils

/**
 * Bottom error sheet. Each button runs its callback and then dismisses.
 */
class ErrorDialog : BaseDialogFragment() {

    /**
     * All settings live in the companion and are shared by every instance. onViewCreated reads
     * whatever the most recent create call stored.
     */
    companion object DialogFactory {
        private var backgroundResId: Int = 0
        private var titleText: String = ""
        private var detailText: String = ""
        private var detailSpannable: SpannableStringBuilder? = null
        private var buttonText: String = "Got it!"
        private var secondaryButtonText: String = ""
        private var showCheckbox: Boolean = false
        private var widthDp: Int = 80
        private var heightDp: Int = 80

        /**
         * Every call overwrites all stored settings, so earlier values never carry over into the
         * next dialog.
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
            this.backgroundResId = backgroundResId
            this.titleText = titleText
            this.detailText = detailText
            this.buttonText = buttonText
            this.showCheckbox = checkboxVisible
            // Cleared so the plain detailText is shown instead of a spannable left over from an
            // earlier dialog.
            this.detailSpannable = null
            this.widthDp = widthDp
            this.heightDp = heightDp
            return ErrorDialog()
        }
    }

    private var primaryCallback: (() -> Unit)? = null
    private var secondaryCallback: (() -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null
    private var _binding: DialogErrorStatesBinding? = null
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
                gravity = Gravity.BOTTOM
                // Spans the full width, unlike the 90% dialogs.
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the buttons, the close icon, or back can close it.
        dialog?.setCanceledOnTouchOutside(false)
        binding.iconImageView.setBackgroundResource(backgroundResId)
        // The icon is resized only when a size other than the 80 dp default was requested.
        // Otherwise the layout's own size stays.
        if (widthDp != 80 || heightDp != 80) {
            applySize(widthDp, heightDp)
        }
        binding.title.text = titleText

        // When a spannable is present it takes precedence over detailText.
        if (detailSpannable != null) {
            binding.detail.text = detailSpannable
        } else {
            binding.detail.text = detailText
        }

        // The close icon is shown only when the checkbox flag was passed to create.
        binding.close.visibility = if (showCheckbox) View.VISIBLE else View.GONE

        binding.close.setOnClickListener {
            closeCallback?.invoke()
            dismiss()
        }

        binding.okButton.text = buttonText
        binding.okButton.setOnClickListener {
            primaryCallback?.invoke()
            dismiss()
        }

        // An empty secondary label hides the second button entirely.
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
        // Reassigning the params makes the view pick up the new size.
        binding.iconImageView.layoutParams = lp
    }

}
