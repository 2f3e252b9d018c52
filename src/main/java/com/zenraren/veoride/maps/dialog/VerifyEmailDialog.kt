/*
 * A bottom info dialog that shows an icon, a title and a description, with one button that
 * dismisses it. newInstance packs the three values into the arguments. The getters read them back
 * on every access, and onCreateView puts them into the views. onViewCreated then makes the window
 * transparent, undimmed and docked at the bottom at full width, and wires the button.
 * onDestroyView removes the listener before dropping the binding.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.zenraren.veoride.base.BaseDialogFragment
import app.binding.DialogInfoBaseBottomBinding

class VerifyEmailDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * The values travel in each dialog's arguments, so every instance shows its own, also
         * when the system restores it.
         */
        fun newInstance(icon: Int, title: String, desc: String): VerifyEmailDialog {
            return VerifyEmailDialog().also {
                it.arguments = bundleOf("iconRes" to icon, "titleText" to title, "detailText" to desc)
            }
        }
    }

    /**
     * Each getter reads the arguments again on every access. requireArguments throws when the
     * dialog was created without arguments, and missing string keys fall back to the given
     * default.
     */
    private val iconRes get() = requireArguments().getInt("iconRes")
    private val titleText get() = requireArguments().getString("titleText", "")
    private val detailText get() = requireArguments().getString("detailText", "")

    private var _binding: DialogInfoBaseBottomBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onClick(v: View?) {
        // Only a click from btnLeft dismisses the dialog, and any other view passed in is ignored.
        when (v) {
            binding.btnLeft -> {
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogInfoBaseBottomBinding.inflate(inflater, container, false)
        with(binding) {
            ivIcon.setImageResource(iconRes)
            tvTitle.text = titleText
            tvDesc.text = detailText
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding?.btnLeft?.setOnClickListener(null)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // A dim amount of 0 leaves the screen behind the dialog undarkened.
                window.setDimAmount(0.0f)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val displayMetrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

                val params = window.attributes
                params?.gravity = Gravity.BOTTOM // 自定义位置
                // MATCH_PARENT fills the width, so the screen metrics read above do not affect the
                // size.
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                params?.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }
        // The fragment is its own listener, so clicks are routed to onClick.
        binding.btnLeft.setOnClickListener(this)
    }
}
