/*
 * Shows a bottom-anchored dialog for an active group ride: per-rider ride timers, a selector for
 * the host and up to three guest vehicles, and buttons to manage the group, end the ride or unlock
 * a cable lock. Launch arguments seed the timers and the vehicle list; EventBus events then start
 * the timer, toggle the buttons, replace the timer arrays and sync the selection with the map.
 * DialogHandler drives a one-second tick that advances every rider's counter and redraws the
 * selected rider's time. Pressing end asks MapViewModel for group violations, and the observed
 * result decides between a parking notice, the group action listener and EndRideDialog.
 */
package com.zenraren.veoride.groupride

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.maps.dialog.EndRideDialog
import com.zenraren.veoride.maps.models.Violation
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.unlock.CableLockErrorDialog
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.NoticeDialogUtil
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getString2
import com.zenraren.veoride.utils.putBoolean2

import app.binding.DialogOnGrRidingBinding

import handler.WeakReferenceHandler

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The host activity must implement GroupRideCallback, and the unlock error dialog also needs it to
 * be an AppCompatActivity, because both are obtained by casting the context.
 */
class OnGroupRidingDialog : BaseDialogFragment() {
    private var _binding: DialogOnGrRidingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val mapViewModel: MapViewModel by activityViewModels()

    /**
     * Implemented by the host activity; it receives the loading state once the view is ready, and
     * on every tick the wall-clock milliseconds since startTime.
     */
    interface GroupRideCallback {
        fun setLoading(isLoading: Boolean)
        fun updateElapsed(timeMs: Long)
    }

    /**
     * Schedules the one-second tick; its pending messages are cleared in onDestroy so the tick
     * chain stops with the dialog.
     */
    private val handler = DialogHandler(this)
    private var callback: GroupRideCallback? = null
    private var rideActionListener: RideActionListener? = null
    /**
     * Per-rider elapsed seconds, index 0 for the host and 1 to 3 for guests; tick adds one to
     * every entry, so all riders advance together.
     */
    private var userTimes = longArrayOf(0, 0, 0, 0)
    /**
     * Vehicle numbers by slot; index 0 is the host's vehicle and is used for the cable unlock, and
     * any later entry above zero makes that guest slot visible.
     */
    private var vehicleNumbers = longArrayOf(0, 0, 0, 0)
    /**
     * Set in onViewCreated; updateElapsed reports the time measured from this instant, independent
     * of the per-rider counters.
     */
    private var startTime = 0L
    /**
     * Index into userTimes for the rider whose time is shown; it must stay below userTimes.size or
     * tick fails when it reads that entry.
     */
    private var selectedVehicle = 0
    /**
     * Counts unlock-cable presses over the dialog's life; it is only ever incremented, so from the
     * fourth press on each press also shows the cable lock error.
     */
    private var clickCount = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the activity does not implement
        // GroupRideCallback.
        callback = context as GroupRideCallback
        // Registration happens here and unregistration in onDetach, so the dialog receives events
        // for as long as it is attached.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = DialogOnGrRidingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onReceive(message: Event) {
        when (message.event) {
            "event_gr_start_timer" -> {
                // Schedules only the first tick, one second out; each tick then schedules the next
                // itself.
                handler.sendEmptyMessageDelayed(1, 1000)
            }
            "event_gr_disable_buttons" -> {
                binding.manageRideButton.isEnabled = false
                binding.endRideButton.isEnabled = false
            }
            "event_gr_enable_buttons" -> {
                binding.manageRideButton.isEnabled = true
                binding.endRideButton.isEnabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Styling is reapplied on each resume: a transparent background, bottom gravity and 90
        // percent of the screen width, e.g. 1080 px wide gives 972 px.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
            window.attributes = window.attributes?.apply {
                gravity = Gravity.BOTTOM
                width = (metrics.widthPixels * 0.9).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The spinner stays until the first tick or an end-ride press hides it.
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Touching outside the dialog does not close it, so the user must act through its buttons.
        dialog?.setCanceledOnTouchOutside(false)
        startTime = System.currentTimeMillis()
        callback?.setLoading(false)
        // Both arrays are required launch arguments; a missing key throws at the non-null
        // assertion.
        userTimes = arguments?.getLongArray("grUserTime")!!
        vehicleNumbers = arguments?.getLongArray("vehicleNumberList")!!
        // The unlock-cable control shows only when a stored chainlock_key is non-empty and the
        // TYPE2 flag is true; otherwise it is hidden.
        if (getString2("chainlock_key", "").isNullOrEmpty() ||
                            !getBoolean2("TYPE2", false)
            ) {
            binding.unlockCableLayout.visibility = View.GONE
        } else {
            binding.unlockCableLayout.visibility = View.VISIBLE
        }
        mapViewModel.retryCount.value = 3
        // Each vehicle tab highlights itself, dims the other three, records its index as
        // selectedVehicle and posts bikeClusterClick carrying that index so the map can react.
        binding.hostVehicleText.setOnClickListener {
            highlightVehicle(
                    binding.hostVehicleText,
                    binding.guestVehicleOneText,
                    binding.guestVehicleTwoText,
                    binding.guestVehicleThreeText,
            )
            selectedVehicle = 0
            EventBus.getDefault().post(EventWithBody("bikeClusterClick", longArrayOf(0)))
        }

        binding.guestVehicleOneText.setOnClickListener {
            highlightVehicle(
                    binding.guestVehicleOneText,
                    binding.hostVehicleText,
                    binding.guestVehicleTwoText,
                    binding.guestVehicleThreeText,
            )
            selectedVehicle = 1
            EventBus.getDefault().post(EventWithBody("bikeClusterClick", longArrayOf(1)))
        }

        binding.guestVehicleTwoText.setOnClickListener {
            highlightVehicle(
                    binding.guestVehicleTwoText,
                    binding.hostVehicleText,
                    binding.guestVehicleOneText,
                    binding.guestVehicleThreeText,
            )
            selectedVehicle = 2
            EventBus.getDefault().post(EventWithBody("bikeClusterClick", longArrayOf(2)))
        }

        binding.guestVehicleThreeText.setOnClickListener {
            highlightVehicle(
                    binding.guestVehicleThreeText,
                    binding.hostVehicleText,
                    binding.guestVehicleOneText,
                    binding.guestVehicleTwoText,
            )
            selectedVehicle = 3
            EventBus.getDefault().post(EventWithBody("bikeClusterClick", longArrayOf(3)))
        }

        // Slot 0 first resets to single-rider labels with all guests hidden; later slots show
        // their guest tab when the number is above zero, and slot 1 also picks the labels. For
        // example, [123, 456, 0, 0] shows host and guest one with the manage and end-all labels.
        for (i in vehicleNumbers.indices) {
            when (i) {
                0 -> {
                    binding.manageRideButton.text = getString(R.string.str_add_ride)
                    binding.endRideButton.text = getString(R.string.str_end_ride)
                    binding.guestVehicleOneText.visibility = View.GONE
                    binding.guestVehicleTwoText.visibility = View.GONE
                    binding.guestVehicleThreeText.visibility = View.GONE
                }
                1 -> {
                    if (vehicleNumbers[i] > 0) {
                        binding.guestVehicleOneText.visibility = View.VISIBLE
                        binding.manageRideButton.text = getString(R.string.str_manage)
                        binding.endRideButton.text = getString(R.string.str_end_all)
                    } else {
                        binding.manageRideButton.text = getString(R.string.str_add_ride)
                        binding.endRideButton.text = getString(R.string.str_end_ride)
                        binding.guestVehicleOneText.visibility = View.GONE
                    }
                }
                2 -> {
                    if (vehicleNumbers[i] > 0) {
                        binding.guestVehicleTwoText.visibility = View.VISIBLE
                    } else {
                        binding.guestVehicleTwoText.visibility = View.GONE
                    }
                }
                3 -> {
                    if (vehicleNumbers[i] > 0) {
                        binding.guestVehicleThreeText.visibility = View.VISIBLE
                    } else {
                        binding.guestVehicleThreeText.visibility = View.GONE
                    }
                }
            }
        }
        // With no listener set, the manage button does nothing.
        binding.manageRideButton.setOnClickListener {
            rideActionListener?.onRideAction()
        }
        binding.endRideButton.setOnClickListener {
            Analytics.logEvent("grp_end_button_press")
            // Clearing the flag lets the next violation response be handled once; the observer
            // sets it back to true when a successful result arrives.
            mapViewModel.isAgeVerifying.value = false
            mapViewModel.fetchGroupViolation(token)
            binding.progressBar.visibility = View.GONE
        }
        binding.myLocationIcon.setOnClickListener {
            EventBus.getDefault().post(Event("event_location_button_click"))
        }
        binding.reportIssueIcon.setOnClickListener {
            EventBus.getDefault().post(Event("event_nav_to_help_and_info"))
        }
        // The control is made unclickable at once and becomes clickable again five seconds later
        // through showUnlockReady, which limits unlock requests to one per five seconds.
        binding.unlockCableLayout.setOnClickListener {
            binding.unlockCableLayout.isClickable = false
            mapViewModel.unlockChainLock(token, vehicleNumbers[0])
            showUnlocking()
            clickCount++
            if (clickCount > 3) {
                showCableLockError()
            }
            // The delayed restore checks _binding because the view may already be destroyed when
            // it runs.
            Handler(Looper.getMainLooper()).postDelayed({
                if (_binding != null) showUnlockReady()
            }, 5 * 1000.toLong())
        }
        @Suppress("UNCHECKED_CAST")
        mapViewModel.groupViolationLiveData.observe(this) { value ->
            (value as GenericResponse<List<Violation>>?)?.let {
                // Any delivered result re-enables the end button and hides the spinner before the
                // response code is checked.
                binding.endRideButton.isEnabled = true
                binding.progressBar.visibility = View.GONE
                if (it.code == 0) {
                    // When the flag is already true this result was handled before, so returning
                    // here prevents a second dialog, for example when LiveData redelivers the last
                    // value.
                    if (mapViewModel.isAgeVerifying.value!!) {
                        return@observe
                    }
                    mapViewModel.isAgeVerifying.value = true
                    var hasViolation = false
                    var issueType: Int? = null
                    // The first vehicle with a non-zero violation decides which notice is shown
                    for (violation in it.data) {
                        if (violation.violation != 0) {
                            issueType = violation.violation
                            hasViolation = true
                            break
                        }
                        if (violation.violation == 3 || violation.violation == 3) {
                            issueType = null
                            hasViolation = true
                            break
                        }
                    }
                    // With group ride disabled, each violation type gets its own notice: 1, 2 and
                    // 4 show the no-parking dialog, 3 the out-of-force-parking dialog, and any
                    // other type shows nothing. With no violation, EndRideDialog opens.
                    if (getBoolean2("sp_is_gr_enabled").not()) {
                        if (hasViolation) {
                            when (issueType) {
                                1, 2 -> {
                                    NoticeDialogUtil.showNoParkingDialog(
                                            requireContext(),
                                            parentFragmentManager
                                    )
                                }
                                3 -> {
                                    NoticeDialogUtil.showOutForceParkingUnlockDialog(
                                            requireContext(),
                                            parentFragmentManager
                                    )
                                }
                                4 -> {
                                    NoticeDialogUtil.showNoParkingDialog(
                                            requireContext(),
                                            parentFragmentManager
                                    )
                                }
                            }
                        } else {
                            val endRideDialog = EndRideDialog.newInstance()
                            endRideDialog.show(parentFragmentManager, "end ride")
                        }
                    } else {
                        // With group ride enabled, a violation hands control to the ride action
                        // listener rather than showing a parking notice.
                        if (hasViolation) {
                            rideActionListener?.onRideAction()
                        } else {
                            val endRideDialog = EndRideDialog.newInstance()
                            endRideDialog.show(parentFragmentManager, "end ride")
                        }
                    }
                }
            }
        }

        // Group ride mode decides whether the manage button and the vehicle selector are visible.
        if (getBoolean2("sp_is_gr_enabled")) {
            binding.manageRideButton.visibility = View.VISIBLE
            binding.vehicleNumberLayout.visibility = View.VISIBLE
        } else {
            binding.manageRideButton.visibility = View.GONE
            binding.vehicleNumberLayout.visibility = View.GONE
        }

        // Simulates a host-tab tap so that on open the host is highlighted, selectedVehicle is 0
        // and bikeClusterClick 0 is posted.
        binding.hostVehicleText.performClick()
    }

    @Subscribe
    fun onReceive(message: EventWithBody<LongArray>) {
        when (message.eventType) {
            "grUserTime" -> {
                // Resets to the host before the array changes size, so selectedVehicle cannot
                // index past a shorter array. The posted array itself becomes userTimes, so later
                // ticks increment it in place.
                selectedVehicle = 0
                updateButtons(message.eventData!!.size)
                userTimes = message.eventData!!
            }
            "grUserTimeUpdate" -> {
                selectedVehicle = 0
                // Copies the posted values element by element into a new array, so ticks change
                // only this dialog's copy.
                userTimes = LongArray(message.eventData!!.size).apply {
                    for (i in message.eventData!!.indices) {
                        this[i] = message.eventData!![i]
                    }
                }
                updateButtons(message.eventData!!.size)
            }
            "currentVehicleClicked" -> {
                // Mirrors a selection made on the map: the payload's first value, 0 to 3, picks
                // the tab; any other value changes nothing.
                if (message.eventData!![0] == 0L) {
                    highlightVehicle(
                            binding.hostVehicleText,
                            binding.guestVehicleOneText,
                            binding.guestVehicleTwoText,
                            binding.guestVehicleThreeText,
                    )
                    selectedVehicle = 0
                } else if (message.eventData!![0] == 1L) {
                    highlightVehicle(
                            binding.guestVehicleOneText,
                            binding.hostVehicleText,
                            binding.guestVehicleTwoText,
                            binding.guestVehicleThreeText,
                    )
                    selectedVehicle = 1
                } else if (message.eventData!![0] == 2L) {
                    highlightVehicle(
                            binding.guestVehicleTwoText,
                            binding.hostVehicleText,
                            binding.guestVehicleOneText,
                            binding.guestVehicleThreeText,
                    )
                    selectedVehicle = 2
                } else if (message.eventData!![0] == 3L) {
                    highlightVehicle(
                            binding.guestVehicleThreeText,
                            binding.hostVehicleText,
                            binding.guestVehicleOneText,
                            binding.guestVehicleTwoText,
                    )
                    selectedVehicle = 3
                }
            }
        }
    }

    /**
     * Gives the first view the active background and text color and the other three the inactive
     * style; null views are skipped.
     */
    private fun highlightVehicle(
            selectedTextView: TextView?,
            firstTextView: TextView?,
            secondTextView: TextView?,
            thirdTextView: TextView?
    ) {
        selectedTextView?.setBackgroundResource(R.drawable.veo_enabled_bb_thirtythree)
        selectedTextView?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.primary_text_active)
        )
        firstTextView?.setBackgroundResource(R.drawable.veo_disabled_bb_thirtythree)
        firstTextView?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.secondary_content)
        )
        secondTextView?.setBackgroundResource(R.drawable.veo_disabled_bb_thirtythree)
        secondTextView?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.secondary_content)
        )
        thirdTextView?.setBackgroundResource(R.drawable.veo_disabled_bb_thirtythree)
        thirdTextView?.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.secondary_content)
        )
    }

    /**
     * Maps the rider count to visible guest tabs and labels: 1 hides all guests with add and end
     * labels, 2 to 4 show that many riders minus one guests with manage and end-all labels. Other
     * sizes leave the views as they are.
     */
    private fun updateButtons(size: Int) {
        when (size) {
            1 -> {
                binding.manageRideButton.text = getString(R.string.str_add_ride)
                binding.endRideButton.text = getString(R.string.str_end_ride)
                binding.guestVehicleOneText.visibility = View.GONE
                binding.guestVehicleTwoText.visibility = View.GONE
                binding.guestVehicleThreeText.visibility = View.GONE
            }
            2 -> {
                binding.guestVehicleOneText.visibility = View.VISIBLE
                binding.guestVehicleTwoText.visibility = View.GONE
                binding.guestVehicleThreeText.visibility = View.GONE
                binding.manageRideButton.text = getString(R.string.str_manage)
                binding.endRideButton.text = getString(R.string.str_end_all)
            }
            3 -> {
                binding.guestVehicleOneText.visibility = View.VISIBLE
                binding.guestVehicleTwoText.visibility = View.VISIBLE
                binding.guestVehicleThreeText.visibility = View.GONE
                binding.manageRideButton.text = getString(R.string.str_manage)
                binding.endRideButton.text = getString(R.string.str_end_all)
            }
            4 -> {
                binding.guestVehicleOneText.visibility = View.VISIBLE
                binding.guestVehicleTwoText.visibility = View.VISIBLE
                binding.guestVehicleThreeText.visibility = View.VISIBLE
                binding.manageRideButton.text = getString(R.string.str_manage)
                binding.endRideButton.text = getString(R.string.str_end_all)
            }
        }
    }

    interface RideActionListener {
        fun onRideAction()
    }

    /**
     * The listener is held until replaced; passing null disables both the manage action and the
     * violation hand-off.
     */
    fun setRideActionListener(listener: RideActionListener?) {
        rideActionListener = listener
    }

    /**
     * Keeps the dialog only through a weak reference so queued messages do not hold it in memory;
     * a message whose referent is gone is dropped.
     */
    private class DialogHandler(dialog: OnGroupRidingDialog) : WeakReferenceHandler<OnGroupRidingDialog>(dialog) {
        private var dialog: OnGroupRidingDialog? = dialog

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (this.getReference() != null) {
                dialog = this.getReference() as OnGroupRidingDialog
                when (msg.what) {
                    // One-second timer tick
                    1 -> {
                        // Runs on the looper the handler was created on, which lets tick update
                        // views directly.
                        dialog!!.tick()
                    }
                }
            }
        }
    }

    /**
     * Each call advances all counters by one second, reports wall-clock elapsed time to the
     * callback and schedules the next call before drawing the selected rider's time.
     */
    private fun tick() {
        binding.progressBar.visibility = View.GONE
        // The preference records that the group timer has started; it is rewritten true on every
        // tick.
        putBoolean2("sp_key_is_gr_timer_started", true)
        for (i in userTimes.indices) {
            userTimes[i]++
        }
        callback?.updateElapsed(System.currentTimeMillis() - startTime)
        handler.sendEmptyMessageDelayed(1, 1000)
        val timeUsedSec = userTimes[selectedVehicle]
        // For 3725 seconds: hour 1, minute 3725 % 3600 / 60 = 2, second 3725 % 3600 % 60 = 5, so
        // the three-part format is used; for 125 seconds the hour is 0 and only minute 2 and
        // second 5 are shown.
        val hour = timeUsedSec / 3600
        val minute = timeUsedSec % 3600 / 60
        val second = timeUsedSec % 3600 % 60
        if (hour > 0) {
            binding.useTimeText.text =
                    String.format(
                            "%s:%s:%s",
                            DateUtils.padTwoDigits(hour),
                            DateUtils.padTwoDigits(minute),
                            DateUtils.padTwoDigits(second)
                    )
        } else {
            binding.useTimeText.text =
                    String.format("%s:%s", DateUtils.padTwoDigits(minute), DateUtils.padTwoDigits(second))
        }
        // Re-applies the highlight every second, keeping the selected tab styled after changes
        // made elsewhere.
        when (selectedVehicle) {
            0 -> {
                highlightVehicle(
                        binding.hostVehicleText,
                        binding.guestVehicleOneText,
                        binding.guestVehicleTwoText,
                        binding.guestVehicleThreeText,
                )
            }
            1 -> {
                highlightVehicle(
                        binding.guestVehicleOneText,
                        binding.hostVehicleText,
                        binding.guestVehicleTwoText,
                        binding.guestVehicleThreeText,
                )
            }
            2 -> {
                highlightVehicle(
                        binding.guestVehicleTwoText,
                        binding.hostVehicleText,
                        binding.guestVehicleOneText,
                        binding.guestVehicleThreeText,
                )
            }
            3 -> {
                highlightVehicle(
                        binding.guestVehicleThreeText,
                        binding.hostVehicleText,
                        binding.guestVehicleOneText,
                        binding.guestVehicleTwoText,
                )
            }
        }
    }

    private fun showCableLockError() {
        val dialog = CableLockErrorDialog().newInstance2()
        // Shows on the activity's fragment manager rather than this dialog's, so the error dialog
        // is independent of this dialog's own fragment state.
        dialog?.show((context as AppCompatActivity).supportFragmentManager, "cable_lock_two_error")
    }

    /**
     * Returns the unlock control to its idle state and makes it clickable again; it is only called
     * after _binding is checked.
     */
    private fun showUnlockReady() {
        binding.unlockCableLayout.isClickable = true
        binding.unlockProgressBar.visibility = View.GONE
        binding.unlockIcon.visibility = View.VISIBLE
        binding.unlockIcon.setImageResource(R.drawable.ic_unlock)
        binding.unlockText.text = getString(R.string.str_unlock_cable)
        binding.unlockText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.primary_content)
        )
    }

    /**
     * Swaps the icon for a progress spinner and shows the unlocking text in the tertiary color
     * while a request is pending.
     */
    private fun showUnlocking() {
        binding.unlockProgressBar.visibility = View.VISIBLE
        binding.unlockIcon.visibility = View.GONE
        binding.unlockText.text = getString(R.string.str_unlocking)
        binding.unlockText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.tertiary_content)
        )
    }
}
