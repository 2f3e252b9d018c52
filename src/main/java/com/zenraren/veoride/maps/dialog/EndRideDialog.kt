/*
 * A confirmation dialog for ending a ride: the yes button posts an "event_take_photo_to_end_ride"
 * event on the default EventBus and then closes, while cancel only closes. The binding exists only
 * from onCreateView to onDestroyView, and onViewCreated depends on it being set. Each time the
 * dialog resumes, its window is resized to 90% of the screen width.
 */
package com.zenraren.veoride.maps.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.message.Event
import app.binding.EndRideConfirmDialogBinding
import org.greenrobot.eventbus.EventBus

/**
 * end ride dialog
 */
class EndRideDialog : BaseDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while the view exists.
     */
    private var binding: EndRideConfirmDialogBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EndRideConfirmDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val displayMetrics = DisplayMetrics()

            // get screen size
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

            // set dialog size with 90% screen width
            val params = window.attributes
            // For example, a 1080 px wide screen gives 1080 * 0.9 = 972 px, which toInt truncates
            // to 972.
            params?.width = (displayMetrics.widthPixels * 0.9).toInt()
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT
            // The attributes are assigned back to the window so the new size is applied.
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A tap outside the dialog does not close it, so the user has to choose one of the
        // buttons.
        dialog?.setCanceledOnTouchOutside(false)
        binding!!.yesButton.setOnClickListener {
            // The event is posted before dismiss, so subscribers receive it while the dialog is
            // still attached.
            EventBus.getDefault().post(Event("event_take_photo_to_end_ride"))
            dismiss()
        }
        binding!!.cancelButton.setOnClickListener { dismiss() }
    }


    companion object {
        fun newInstance(): EndRideDialog {
            return EndRideDialog()
        }
    }
}
