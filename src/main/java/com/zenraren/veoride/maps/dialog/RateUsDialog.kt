/*
 * A bottom, full-width prompt to rate the app with three choices. Each choice writes a preference,
 * posts "event_dismiss_rating_dialog" on the default EventBus and dismisses. "Remind me later"
 * saves the current time in milliseconds. "No thanks" sets the no-thanks flag. "Rate it now" opens
 * the store listing, sets the same flag and resets the good-ride count to 0. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.zenraren.veoride.maps.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putInt2
import com.zenraren.veoride.utils.putLong2
import app.binding.RateUsDialogBinding
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class RateUsDialog : BaseDialogFragment() {
    private var binding: RateUsDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RateUsDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs each time the dialog starts, so the window stays at the bottom and full width after it
     * comes back.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        // Uses the full screen width in pixels, for example 1080 on a 1080 px screen.
        params?.width = displayMetrics.widthPixels
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Taps outside do nothing, so the prompt only closes through one of its three buttons.
        dialog?.setCanceledOnTouchOutside(false)

        binding!!.remindMeLaterButton.setOnClickListener { v: View? ->
            // record the time
            putLong2(
                "sp_key_last_time_remind_to_rate_datetime",
                DateTime.now().millis
            )
            // Subscribers hear of the dismissal before the dialog itself closes.
            EventBus.getDefault().post(Event("event_dismiss_rating_dialog"))
            dismiss()
        }

        binding!!.noThanksButton.setOnClickListener { v: View? ->
            // don't notify it anymore
            putBoolean2("sp_key_rate_us_no_thansk_enabled", true)
            EventBus.getDefault().post(Event("event_dismiss_rating_dialog"))
            dismiss()
        }

        binding!!.rateItNowButton.setOnClickListener { v: View? ->
            val activity = activity
            // If the fragment is no longer attached, the tap does nothing: no store is opened, no
            // preference is written and the dialog stays open.
            if (activity != null) {
                // go to play store
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.packageName)
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // Reached when no app handles the market scheme, and opens the same listing
                    // through the web URL instead.
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.packageName)
                        )
                    )
                }

                // do not ask it anymore
                putBoolean2("sp_key_rate_us_no_thansk_enabled", true)
                // Besides setting the no-thanks flag, the stored good-ride count is reset to 0.
                putInt2("sp_key_good_ride_number", 0)

                // dismiss dialog
                EventBus.getDefault().post(Event("event_dismiss_rating_dialog"))
                dismiss()
            }
        }
    }
}
