/*
 * Builds and shows the app's modal notices through ErrorDialog.DialogFactory. Each method takes a
 * title and detail from string resources or from a caller message, picks an icon and sometimes a
 * button label, may attach a primary-button callback, and shows the dialog on the given
 * FragmentManager under a fixed tag. Callbacks hand follow-up work elsewhere: they post a named
 * Event on the default EventBus, start WalletActivity or DefaultMicroBlinkActivity, or finish the
 * host activity. A few methods read stored values through getBoolean2 or getInt2 to choose text or
 * button behavior. The object's only state is two nullable dialog fields, which only
 * dismissDialogs reads.
 */
package com.zenraren.veoride.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.zenraren.veoride.R
import com.zenraren.veoride.maps.dialog.ErrorDialog
import com.zenraren.veoride.message.Event
import org.greenrobot.eventbus.EventBus
import com.zenraren.veoride.scan.DefaultMicroBlinkActivity
import com.zenraren.veoride.wallet.home.WalletActivity

object NoticeDialogUtil {

    /**
     * Read only by dismissDialogs; because this is an object, whatever it holds lives as long as
     * the process, and a null here just makes dismissDialogs skip it.
     */
    private var activeDialog: ErrorDialog? = null
    private var pendingDialog: ErrorDialog? = null



    /**
     * The tag is "ride in use", which showRideInUseDialog and showRideInUseWithMessageDialog also
     * use, so looking the dialog up with findFragmentByTag cannot tell these three apart.
     */
    fun showRideInProgressDialog(context: Context, manager: FragmentManager) {
        val title = context.getString(R.string.str_title_ride_in_progress)
        val detail = context.getString(R.string.str_detail_ride_in_progress)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            // DialogFragment.show commits a fragment transaction, so every method here must be
            // called while the manager's state is not yet saved, or the commit throws
            // IllegalStateException.
            confirm.show(manager, "ride in use")
    }
    fun showRideInUseDialog(context: Context, manager: FragmentManager) {
        val title = context.getString(R.string.str_title_ride_in_use)
        val detail = context.getString(R.string.str_detail_ride_in_use)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_state,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "ride in use")
    }



    /**
     * The detail is the caller's message when one is given, otherwise the generic resource text;
     * for example, passing "Timeout" shows "Timeout", and omitting the argument shows
     * str_somethings_wrong.
     */
    fun showSomethingWentWrongDialog(context: Context, manager: FragmentManager, message : String? = null) {
        val title = context.getString(R.string.mb_something_went_wrong)
        val detail = message ?: context.getString(R.string.str_somethings_wrong)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "something went wrong")
    }



    /**
     * The message is passed to getString as the format argument of str_card_saved_notice. The tag
     * "stripe error" is shared with cardSavedNoNumberDialog and showCardNotRecognizedDialog.
     */
    fun cardSavedDialog(context: Context, manager: FragmentManager, message : String?) {
        val title = context.getString(R.string.str_card_saved)
        val detail =  context.getString(R.string.str_card_saved_notice, message)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_card_saveed,
            title,
            detail
        )
        // The primary button only broadcasts "event_add_card_success"; whatever happens after a
        // card is saved is up to the EventBus subscribers to that event.
        confirm.setPrimaryCallback {
            EventBus.getDefault().post(Event("event_add_card_success"))
        }
        if(!confirm.isAdded)
            confirm.show(manager, "stripe error")
    }


    /**
     * Same flow as cardSavedDialog, including the success event, but it uses a detail string with
     * no format argument for when no card number is available.
     */
    fun cardSavedNoNumberDialog(context: Context, manager: FragmentManager) {
        val title = context.getString(R.string.str_card_saved)
        val detail =  context.getString(R.string.str_card_saved_notice_no_number)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_card_saveed,
            title,
            detail
        )
        confirm.setPrimaryCallback {
            EventBus.getDefault().post(Event("event_add_card_success"))
        }
        if(!confirm.isAdded)
            confirm.show(manager, "stripe error")
    }


    /**
     * Handles each tracked dialog on its own. A null field, or a dialog that is not currently
     * added, is left alone, so calling this with nothing showing, or twice in a row, does nothing.
     */
    fun dismissDialogs(){
        activeDialog?.let {
            if(it.isAdded)
                it.dismiss()
        }

        pendingDialog?.let {
            if(it.isAdded)
                it.dismiss()
        }
    }

    /**
     * The activity is used only to load the strings; unlike showNoCameraPermissionDialog, it is
     * not finished here.
     */
    fun microBlinkNotSupportDialog(activity: Activity, manager: FragmentManager) {
        val title = activity.getString(R.string.str_title_not_support)
        val detail = activity.getString(R.string.str_detail_not_support)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_state,
            title,
            detail
        )
        // The lambda captures confirm, so the primary button dismisses this same dialog instance.
        confirm.setPrimaryCallback {
            confirm.dismiss()
        }
        if(!confirm.isAdded)
            confirm.show(manager, "micro not supported")
    }

    fun showAgeBelowRequiredDialog(context: Context, manager: FragmentManager, age : Int){
        val title = context.getString(R.string.str_required_age_below)
        // The format string gets age as its only argument; for example, age 18 is put into the
        // placeholder of str_error_message_license_not_verified_age_below.
        val detail = String.format(context.getString(R.string.str_error_message_license_not_verified_age_below), age)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_close,
            title,
            detail
        )

        if(!confirm.isAdded)
            confirm.show(manager, "age below required")
    }

    fun showBalanceErrorDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_insufficient_fund)
        val detail = context.getString(R.string.str_detail_insufficient_fund)
        val action = context.getString(R.string.str_btn_deposit)
        // The four-argument form of create adds an action label, here the deposit button text.
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.card_error,
            title,
            detail,
            action
        )
        // Starts WalletActivity with the Context the caller passed in, so that context must be
        // able to start activities.
        confirm.setPrimaryCallback {
            val i = Intent(context, WalletActivity::class.java)
            context.startActivity(i)
        }
        if(!confirm.isAdded)
            confirm.show(manager, "low balance")
    }


    fun showRideInUseWithMessageDialog(context: Context, manager: FragmentManager, message : String?) {
        val title = context.getString(R.string.str_title_ride_in_use)
        // When message is null, this falls back to the delete_failed string, not the ride-in-use
        // detail that showRideInUseDialog shows.
        val detail = message ?: context.getString(R.string.delete_failed)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "ride in use")
    }

    fun showDuplicateLicenseScannedDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_duplicate_license)
        val detail = context.getString(R.string.str_detail_duplicate_license)
        val action = context.getString(R.string.str_btn_ok)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_close,
            title,
            detail,
            action
        )
        confirm.setPrimaryCallback {
            // dismissDialogs acts only on activeDialog and pendingDialog; it does not refer to
            // confirm.
            dismissDialogs()
        }
        if(!confirm.isAdded)
            confirm.show(manager, "Duplicate License")
    }

    fun showEmailNotEduVerifiedDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_email_error)
        val detail = context.getString(R.string.str_detail_email_error)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_email_illustration_failed,
            title,
            detail
        )
        // Posts "eventgo_to_my_profile" rather than starting an activity, so moving to the profile
        // depends on a subscriber to that event.
        confirm.setPrimaryCallback {
            EventBus.getDefault().post(Event("eventgo_to_my_profile"))
        }
        if(!confirm.isAdded)
            confirm.show(manager, "email not edu verified")
    }

    fun showRideNotFoundDialog(context: Context, manager: FragmentManager) {
        val title = context.getString(R.string.str_title_ride_not_found)
        val detail = context.getString(R.string.str_detail_ride_not_found)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "ride not found")
    }

    fun showLicenseNotVerifiedDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_license_error)
        val detail = context.getString(R.string.str_detail_license_error)
        val action = context.getString(R.string.str_btn_verify_license)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_close,
            title,
            detail,
            action
        )
        confirm.setPrimaryCallback {
            // The isGroupRide flag is stored as false before DefaultMicroBlinkActivity is started,
            // so the value is already written when that activity is created.
            putBoolean2("isGroupRide", false)
            val i = Intent(context, DefaultMicroBlinkActivity::class.java)
            context.startActivity(i)
        }
        if(!confirm.isAdded)
            confirm.show(manager, "license not verified")
    }

    fun showLicenseVerifiedDialog(context: Context, manager: FragmentManager){
        // When the stored flag is true the title is str_title_id_card_verified, otherwise
        // str_title_license_verified. Both branches use the same detail, checkmark icon and got-it
        // button; for example, true gives the ID card title with the license detail text.
        val isScanningState = getBoolean2("need_state_id_card_to_start_ride", false)
        val confirm : ErrorDialog
        if(isScanningState){
            val title = context.getString(R.string.str_title_id_card_verified)
            val detail = context.getString(R.string.str_detail_license_verified)
            val action = context.getString(R.string.str_btn_got_it)
            confirm = ErrorDialog.DialogFactory.create(
                R.drawable.ic_checkmark,
                title,
                detail,
                action
            )
        }else{
            val title = context.getString(R.string.str_title_license_verified)
            val detail = context.getString(R.string.str_detail_license_verified)
            val action = context.getString(R.string.str_btn_got_it)
            confirm = ErrorDialog.DialogFactory.create(R.drawable.ic_checkmark, title, detail, action)
        }
        if(!confirm.isAdded)
            confirm.show(manager, "license verified")
    }

    /**
     * No callback is attached, so the button just runs whatever default ErrorDialog has.
     */
    fun showLocationDisabledDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_location_disabled_title)
        val detail = context.getString(R.string.cannot_get_location)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "location disabled")
    }


    /**
     * Same title, detail and tag as showRideUnderMaintenanceAltDialog; the two differ only in the
     * icon argument.
     */
    fun showRideUnderMaintenanceDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_ride_under_maintenance)
        val detail = context.getString(R.string.str_detail_ride_under_maintenance)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "ride under maintenance")
    }


    /**
     * Uses R.drawable.ic_error_state as the icon, where showRideUnderMaintenanceDialog passes an
     * integer literal.
     */
    fun showRideUnderMaintenanceAltDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_ride_under_maintenance)
        val detail = context.getString(R.string.str_detail_ride_under_maintenance)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_state,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "ride under maintenance")
    }

    /**
     * Takes an Activity rather than a Context because the primary callback has to finish it.
     */
    fun showNoCameraPermissionDialog(activity: Activity, manager: FragmentManager){
        val title = activity.getString(R.string.permission_denied)
        val detail = activity.getString(R.string.need_camera_permission)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_close,
            title,
            detail
        )
        confirm.setPrimaryCallback {
            // Finishes the host activity when the button is pressed, so the user leaves the screen
            // that needed the camera.
            activity.finish()
        }
        if(!confirm.isAdded)
            confirm.show(manager, "no cam permission")
    }


    fun showNoParkingDialog(context: Context, manager: FragmentManager){
        Analytics.logEvent("")
        // The branch depends only on this stored integer. With 0, the button reads "confirm" and
        // posts "event_reunlock_ride"; with any other value, for example 1, the button reads "got
        // it" and no callback is attached. Both branches pass true as the fifth argument of
        // create.
        val hostVehicleType = getInt2("sp_host_vehicle_type")
        if (hostVehicleType == 0){
            val title = context.getString(R.string.str_title_park_no_parking)
            val detail =  context.getString(R.string.str_detail_park_no_parking)
            val action = context.getString(R.string.str_confirm)
            val confirm = ErrorDialog.DialogFactory.create(
                R.drawable.ic_no_parking_arrow,
                title,
                detail,
                action,
                true
            )
            confirm.setPrimaryCallback {
                EventBus.getDefault().post(Event("event_reunlock_ride"))
            }
            if(!confirm.isAdded)
                confirm.show(manager, "no parking zone")
        }else{
            val title = context.getString(R.string.str_title_park_no_parking)
            val detail =  context.getString(R.string.str_detail_park_no_parking)
            val action = context.getString(R.string.str_btn_got_it)
            val confirm = ErrorDialog.DialogFactory.create(
                R.drawable.ic_no_parking_arrow,
                title,
                detail,
                action,
                true
            )
            if(!confirm.isAdded)
                confirm.show(manager, "no parking zone")
        }

    }

    /**
     * A variant that uses the three-argument create with no action label and no callback. It
     * shares the tag "no parking zone" with both branches of showNoParkingDialog.
     */
    fun showNoParkingInfoDialog(context: Context, manager: FragmentManager){
        Analytics.logEvent("")
        val title = context.getString(R.string.str_title_park_no_parking)
        val detail =  context.getString(R.string.str_detail_park_no_parking)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_no_parking_arrow,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "no parking zone")

    }




    fun showOutForceParkingUnlockDialog(context: Context, manager: FragmentManager){
        Analytics.logEvent("")
        // Same rule as showNoParkingDialog: 0 selects the confirm button that posts the re-unlock
        // event, and any other value selects a got-it button with no callback.
        val hostVehicleType = getInt2("sp_host_vehicle_type")

        // Declared once and assigned in exactly one branch, so the single guarded show below
        // covers both cases.
        val confirm : ErrorDialog
        if (hostVehicleType == 0){
            val title = context.getString(R.string.str_title_park_out_force_parking)
            val detail =  context.getString(R.string.str_detail_park_out_force_parking)
            val action = context.getString(R.string.str_confirm)
            confirm = ErrorDialog.DialogFactory.create(
                R.drawable.ic_no_force_parking,
                title,
                detail,
                action,
                true
            )
            confirm.setPrimaryCallback {
                EventBus.getDefault().post(Event("event_reunlock_ride"))
            }
        }else{
            val title = context.getString(R.string.str_title_park_out_force_parking)
            val detail =  context.getString(R.string.str_detail_park_out_force_parking)
            val action = context.getString(R.string.str_btn_got_it)
            confirm = ErrorDialog.DialogFactory.create(
                R.drawable.ic_no_force_parking,
                title,
                detail,
                action,
                true
            )
        }
        if(!confirm.isAdded)
            confirm.show(manager, "out forced parking zone")
    }

    fun showPaymentErrorDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_payment_method)
        val detail = context.getString(R.string.str_detail_payment_method)
        // The button label is the wallet header string, and pressing it opens WalletActivity, the
        // same target showBalanceErrorDialog uses.
        val action = context.getString(R.string.str_header_wallet)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_card_only,
            title,
            detail,
            action
        )
        confirm.setPrimaryCallback {
            val intent = Intent(context, WalletActivity::class.java)
            context.startActivity(intent)
        }
        if(!confirm.isAdded)
            confirm.show(manager, "payment error")
    }

    fun showPushNotificationDialog(context: Context, manager: FragmentManager, message: String){
        val title = ""
        // The caller's message is shown as the detail unchanged, with no fallback text, because
        // the parameter is non-null.
        val detail = message
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_private_race,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "push notification")
    }

    fun showRideUnavailableDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_ride_unavailable_title)
        val detail = context.getString(R.string.str_ride_unavailable_detail)
        // Informational only: it has no action label and no callback.
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_state,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "ride unavailable")
    }

    fun showRidingNotAllowedDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_ride_not_allowed)
        val detail = context.getString(R.string.str_ride_not_allowed_desc)
        // Uses the close-style error icon and has no callback, so riding is not blocked or
        // redirected from here.
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_error_close,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "riding not allowed")
    }


    /**
     * No button callback; the notice only informs the user.
     */
    fun showRideServiceDownDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_ride_service_down)
        val detail = context.getString(R.string.str_detail_ride_service_down)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "ride service down")
    }

    /**
     * The tag "stripe error" is also used by both card-saved dialogs, although this one reports a
     * failure.
     */
    fun showCardNotRecognizedDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_card_not_recognized)
        val detail =  context.getString(R.string.str_couldnot_add_card)
        val confirm = ErrorDialog.DialogFactory.create(
            R.drawable.ic_card_not_recognized,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "stripe error")
    }

    /**
     * Has no action label and no callback, so nothing here retries the unlock.
     */
    fun showUnlockFailedDialog(context: Context, manager: FragmentManager){
        val title = context.getString(R.string.str_title_couldnt_unlock_ride)
        val detail =  context.getString(R.string.str_detail_couldnt_unlock_ride)
        val confirm = ErrorDialog.DialogFactory.create(
            2131231235,
            title,
            detail
        )
        if(!confirm.isAdded)
            confirm.show(manager, "unlock failed")
    }
}
