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
import com.zenraren.veoride.base.BaseDialogFragment
import app.binding.DialogInfoBaseBottomBinding

class VerifyEmailDialog : BaseDialogFragment(), View.OnClickListener {

    companion object {
        /**
         * These values live in the companion, so every instance shows whatever the most recent
         * newInstance call stored.
         */
        private var iconRes: Int = 0
        private var titleText: String = ""
        private var detailText: String = ""


        fun newInstance(icon: Int, title: String, desc: String): VerifyEmailDialog {
            iconRes = icon
            titleText = title
            detailText = desc
            return VerifyEmailDialog()
        }
    }

    private var _binding: DialogInfoBaseBottomBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onClick(v: View?) {
        // Only btnLeft is handled; clicks from any other view do nothing.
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
                // Zero dim keeps the screen behind the dialog at full brightness. The transparent
                // background lets the layout's own shape show.
                window.setDimAmount(0.0f)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val displayMetrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

                val params = window.attributes
                // Anchored at the bottom and stretched to full width, with height following the
                // content.
                params?.gravity = Gravity.BOTTOM // 自定义位置
                params?.width = WindowManager.LayoutParams.MATCH_PARENT
                params?.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = params
            }
        }
        binding.btnLeft.setOnClickListener(this)
    }
}
