/*
 * Shows a blocking survey prompt that can only be left through its OK button, which announces the
 * choice on the default EventBus. One shared instance is created lazily under a lock. Its binding
 * exists only between onCreateView and onDestroyView, and onResume re-centers the window at 90% of
 * the display width each time.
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
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.message.Event
import app.binding.SurveyDialogBinding
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode

class TakeSurveyDialog : BaseDialogFragment() {
    private var _binding: SurveyDialogBinding? = null
    private val binding get() = _binding!!

    companion object {
        /**
         * The first read builds the dialog, and every later read returns that same object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TakeSurveyDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SurveyDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = DisplayMetrics()
            this.activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            window.attributes = window.attributes?.apply {
                gravity = Gravity.CENTER
                width = (0.9 * metrics.widthPixels).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Neither outside taps nor the back button cancel the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        binding.okButton.setOnClickListener {
            // Subscribers receive Event("event_take_survey") before the dialog is dismissed.
            EventBus.getDefault().post(Event("event_take_survey"))
            dismiss()
        }
    }
}
