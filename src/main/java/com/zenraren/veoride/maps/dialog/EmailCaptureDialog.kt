/*
 * Shows a full-width dialog at the bottom of the screen and reports the user's choice to one
 * listener as a Boolean. The close and confirm buttons each pass putLong2 the current time in
 * seconds under the same key, then call the listener and dismiss. As a result, either answer
 * stamps the same record. onStart runs before onResume: it sets the dim settings, and onResume
 * then places and sizes the window.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogEmailCaptureBinding
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.utils.putLong2

class EmailCaptureDialog : BaseDialogFragment() {
    /**
     * The confirm button sends true and the close button sends false. When this is null, a click
     * only records the time and dismisses.
     */
    private var emailListener: ((Boolean) -> Unit)? = null
    private var _binding: DialogEmailCaptureBinding? = null
    private val binding get() = _binding!!

    fun setEmailListener(listener: (Boolean) -> Unit) {
        this.emailListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogEmailCaptureBinding.inflate(inflater, container, false)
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
                width = displayMetrics.widthPixels
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.apply {
            dimAmount = 0f  // No dim area
            // The dim flag stays set while dimAmount is zero, so nothing behind the window is
            // darkened. The edited attributes are then written back to the window.
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }?.also { dialog?.window?.attributes = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener {
            // Dividing milliseconds by 1000 keeps whole seconds; for example, 5250 ms becomes 5.
            putLong2("email_capture_shown_time", System.currentTimeMillis() / 1000)
            emailListener?.invoke(false)
            dismiss()
        }

        binding.confirmButton.setOnClickListener {
            putLong2("email_capture_shown_time", System.currentTimeMillis() / 1000)
            emailListener?.invoke(true)
            dismiss()
        }
    }
}
