/*
 * Shows the group ride as a full-screen dialog with one row per seat. A chain of view model calls
 * drives it: the active ride list builds the rows, their ids feed an active-state request, and
 * each successful state response schedules the next poll through handler message 6. Tapping an
 * empty seat opens the capture activity, whose scan result returns as a sticky EventBus event that
 * either marks the row with an error or stages a guest for the add button. Ending one ride or the
 * whole group first checks parking violations. Polling pauses while another screen is in front.
 */
package com.zenraren.veoride.groupride

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentGrManageRidesBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.WebViewActivity
import com.zenraren.veoride.base.BaseDialogFragment
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.maps.dialog.EndRideDialog
import com.zenraren.veoride.maps.models.Violation
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.scan.NewCaptureActivity
import com.zenraren.veoride.unlock.model.ActiveRideData
import com.zenraren.veoride.unlock.model.ActiveStateData
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.LicenseDialogFragment
import com.zenraren.veoride.utils.NoticeDialogUtil
import com.zenraren.veoride.utils.ScreenTracker
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getInt2
import com.zenraren.veoride.utils.getLongList
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putIntLongMap
import com.zenraren.veoride.utils.putLongList
import handler.WeakReferenceHandler
import pub.devrel.easypermissions.EasyPermissions
import kotlin.math.absoluteValue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Acts as the row click callback handed to GroupRideAdapter2; invoke receives the tapped row, its
 * adapter position and the view that was clicked.
 */
class ManageGroupRideFragment : BaseDialogFragment(), Function3<MGRVehicle, Int, View, Unit> {
    /**
     * Read from preferences in onViewCreated with a default of 4; the row list is padded with
     * empty seats up to this count.
     */
    var seatCount : Int = 0
        private set
    /**
     * Despite its name, holds the rideID of the row whose end action was tapped.
     */
    private var selectedVehicleNumber : Long = 0
    /**
     * Row whose single-ride end was requested; it becomes the end_guest_ride event data once the
     * violation check returns 0.
     */
    var selectedVehicle : MGRVehicle? = null
        private set
    /**
     * Set when the terms link opens the web view so that onResume restarts polling, then cleared
     * there.
     */
    var webViewOpened : Boolean = false
    private var binding : FragmentGrManageRidesBinding? = null
    private var dismissCallback : (() -> Unit)? = null
    private var vehicleData : VehicleData? = null
    /**
     * Adapter position of the last tapped row; scan events and single-ride violation results write
     * into vehicles at this index.
     */
    private var selectedIndex : Int = 0
    private var pendingVehicleNumber : Long = 0
    /**
     * Checked by the handler before every poll, so a message that was already queued does nothing
     * once this is true.
     */
    private var pollingStopped : Boolean = false
    private var adapter : GroupRideAdapter2? = null
    private var helmetDisplay : Boolean = false
    private val viewModel by viewModels<MapViewModel>()
    private val handler = FragmentMessageHandler(this)
    /**
     * One entry per displayed row: active rides sorted host first, then empty seats whose
     * vehicleNumber is 0.
     */
    val vehicles = ArrayList<MGRVehicle>()
    /**
     * Vehicle numbers from successful guest scans; being a set, scanning the same vehicle twice
     * adds it once. Sent as the start_guest_ride payload.
     */
    private val guestVehicleIds = HashSet<Long>()
    /**
     * API 33 and above asks for media images instead of storage, API 31 and above adds Bluetooth
     * scan and connect, and older versions ask only for camera and storage.
     */
    private val requiredPermissions: Array<String>
        get() {
            return if (Build.VERSION.SDK_INT >= 33) {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            } else if (Build.VERSION.SDK_INT >= 31) {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            } else {
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }

    /**
     * Holds the fragment through a weak reference so a pending poll message does not keep a
     * destroyed fragment alive.
     */
    private class FragmentMessageHandler(private var fragment: ManageGroupRideFragment?) :
        WeakReferenceHandler<ManageGroupRideFragment>(fragment)
    {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A null reference means the fragment is gone, so the message is dropped.
            if (getReference() == null) return
            fragment = getReference()
            when (msg.what) {
                // Message 6 polls the state of the active group rides
                6 -> {
                    if (fragment?.pollingStopped == true) return
                    // Only issues the request; the next message is scheduled by the active-state
                    // observer, so at most one poll is in flight at a time.
                    fragment?.refreshRideStatus()
                }
            }
        }
    }

    /**
     * Shared by back press, close and done; polling stops before unregistering so no queued poll
     * or event runs after the dismissal.
     */
    private fun invokeStopAndDismiss() {
        this.pollingStopped = true
        this.handler.removeMessages(6)
        EventBus.getDefault().unregister(this)
        this.dismiss()
    }

    /**
     * Valid only between onCreateView and onDestroyView; calling it outside that window throws
     * because of the non-null assertion.
     */
    private fun getBinding() : FragmentGrManageRidesBinding {
        val current = this.binding
        return current!!
    }

    /**
     * Checks every entry of requiredPermissions, not only the camera.
     */
    private fun hasCameraPermissions() : Boolean {
        val context = this.requireContext()
        return EasyPermissions.hasPermissions(context, *this.requiredPermissions)
    }

    private fun updateProgressVisibility(isLoading : Boolean?) {
        var v = 0
        val binding = this.getBinding()
        // A null loading value throws here.
        if (!isLoading!!)
            v = View.GONE
        else
            v = View.VISIBLE
        binding.progressBar.visibility = v
    }

    /**
     * All three scan failure events replace the selected row with a zeroed entry carrying the
     * error title, show the button layout, hide the add button and restart the polling that was
     * paused when capture opened.
     */
    @Subscribe
    fun getEvent(event : Event?) {
        if (event == null) return
        when (event.event) {
            "eventShowDuplicateLicenseScannedErrorDialog" -> {
                NoticeDialogUtil.showDuplicateLicenseScannedDialog(
                    this.requireContext(),
                    this.childFragmentManager
                )
            }
            "event_gr_unable_to_recognize_vehicle" -> {
                val title = this.getString(R.string.str_ride_not_recognized)
                // Vehicle number 0 keeps the row in the scan branch of invoke, so tapping it again
                // starts a new scan.
                this.vehicles[selectedIndex] = MGRVehicle(
                    0,
                    0,
                    0,
                    R.drawable.battery_low_svg,
                    "00:00",
                    "",
                    false,
                    true,
                    title
                )
                adapter?.notifyDataSetChanged()
                getBinding().buttonLayout.visibility = View.VISIBLE
                getBinding().addToGroupButton.visibility = View.GONE
                pollingStopped = false
                handler.sendEmptyMessage(6)
            }
            "event_get_gr_vehicle_info_failed" -> {
                val title = this.getString(R.string.str_title_ride_not_found)
                this.vehicles[selectedIndex] = MGRVehicle(
                    0,
                    0,
                    0,
                    R.drawable.battery_low_svg,
                    "00:00",
                    "",
                    false,
                    true,
                    title
                )
                adapter?.notifyDataSetChanged()
                getBinding().buttonLayout.visibility = View.VISIBLE
                getBinding().addToGroupButton.visibility = View.GONE
                pollingStopped = false
                handler.sendEmptyMessage(6)
            }
            "event_gr_vehicle_under_maintenance" -> {
                val title = this.getString(R.string.str_title_ride_under_maintenance)
                this.vehicles[selectedIndex] = MGRVehicle(
                    0,
                    0,
                    0,
                    R.drawable.battery_low_svg,
                    "00:00",
                    "",
                    false,
                    true,
                    title
                )
                adapter?.notifyDataSetChanged()
                getBinding().buttonLayout.visibility = View.VISIBLE
                getBinding().addToGroupButton.visibility = View.GONE
                pollingStopped = false
                handler.sendEmptyMessage(6)
            }
        }
    }

    /**
     * Sticky delivery lets a result posted while the capture activity was in front reach the
     * fragment once it is registered again.
     */
    @Subscribe(sticky = true)
    fun getEventWithBody(eventWithBody : EventWithBody<Any>) {
        val eventType = eventWithBody.eventType
        if (eventType == "get_group_vehicle_info_after_scan_success") {
            // Ignored until the ride list has been fetched.
            if (selectedIndex >= vehicles.size) return
            // A null payload skips the checks below, but polling still restarts.
            val vData = eventWithBody.eventData as VehicleData?
            this.vehicleData = vData
            if (this.vehicleData != null) {
                // A null vehicleType counts as supported; only type 0 takes the branch that shows
                // the pedal bike message.
                if (this.vehicleData!!.vehicleType == null || this.vehicleData!!.vehicleType != 0) {
                    // Only an explicit false for connected shows the try-another message; null is
                    // treated as connected.
                    if (this.vehicleData!!.connected != null && !(this.vehicleData!!.connected!!)) {
                        val title = this.getString(R.string.str_pls_try_other_sc)
                        this.vehicles[selectedIndex] = MGRVehicle(
                            0,
                            0,
                            0,
                            R.drawable.battery_low_svg,
                            "00:00",
                            "",
                            false,
                            true,
                            title
                        )
                        adapter?.notifyItemChanged(selectedIndex)
                        getBinding().buttonLayout.visibility = View.VISIBLE
                        getBinding().addToGroupButton.visibility = View.GONE
                    } else {
                        // Throws if the scanned vehicle has no number.
                        this.pendingVehicleNumber = this.vehicleData!!.vehicleNumber!!.toLong()
                        guestVehicleIds.add(pendingVehicleNumber)
                        getBinding().buttonLayout.visibility = View.GONE
                        getBinding().addToGroupButton.visibility = View.VISIBLE
                        // Giving the row the scanned number moves later taps on it to the ring and
                        // end branch. No adapter call is made here, so the row redraws when the
                        // next poll calls notifyDataSetChanged.
                        vehicles[selectedIndex] = MGRVehicle(
                            pendingVehicleNumber,
                            0,
                            0,
                            R.drawable.battery_low_svg,
                            "00:00",
                            "",
                            false,
                            false,
                            ""
                        )
                    }
                }
                else {
                    val title = this.getString(R.string.str_pedal_bike_support)
                    this.vehicles[selectedIndex] = MGRVehicle(
                        0,
                        0,
                        0,
                        R.drawable.battery_low_svg,
                        "00:00",
                        "",
                        false,
                        true,
                        title
                    )
                    adapter?.notifyItemChanged(selectedIndex)
                    getBinding().buttonLayout.visibility = View.VISIBLE
                    getBinding().addToGroupButton.visibility = View.GONE
                }
            }
            pollingStopped = false
            handler.sendEmptyMessage(6)
            // removeAllStickyEvents clears sticky events of every type, not only this one, so the
            // result is not delivered again on the next registration.
            EventBus.getDefault().removeAllStickyEvents()
        } else if (eventType == "verify_license_after_scan_group_rider") {
            // Opens the license dialog for a guest rider on the parent fragment manager, passing
            // the scanned vehicle with groupRide true and is_host false.
            this.vehicleData = eventWithBody.eventData as VehicleData?
            val dialog = LicenseDialogFragment()
            val args = Bundle()
            val key = "bundle_vehicle_data"
            args.putParcelable(key, this.vehicleData)
            args.putBoolean("groupRide", true)
            args.putBoolean("is_host", false)
            dialog.arguments = args
            dialog.show(this.parentFragmentManager, "license")
            EventBus.getDefault().removeAllStickyEvents()
        }
    }

    /**
     * An empty seat, with vehicleNumber 0, starts a scan. A filled seat is rung when an ImageView
     * is tapped and ended when a TextView is tapped. The analytics event is logged for every tap.
     */
    override fun invoke(mgrVehicle: MGRVehicle, index: Int, view: View) {
        Analytics.logEvent("grp_guest_add")
        selectedIndex = index
        if (mgrVehicle.vehicleNumber == 0L) {
            // The license-not-verified capture path applies only to guest rows whose index has no
            // saved hash, and only when both preference flags are on; any other empty seat uses
            // the plain capture path below.
            if (index > 0 && getBoolean2("accept_any_id_to_start_ride") && !GroupRideHelper.isHashSaved(index) && getBoolean2("spIsGrAgeVerificationEnabled")) {
                putBoolean2("isGroupRide", true)
                if (!hasCameraPermissions()) {
                    Analytics.logEvent("camera_access")
                    val rationale = this.getString(R.string.end_ride_str_request_camera_permission)
                    // Request code 123 is passed through to EasyPermissions.handleResult in
                    // onRequestPermissionsResult.
                    EasyPermissions.requestPermissions(this,
                        rationale,
                        123,
                        *requiredPermissions)
                } else {
                    val intent = Intent(
                        this.requireContext(),
                        NewCaptureActivity::class.java
                    )
                    intent.putExtra("helmetDisplay", helmetDisplay)
                    intent.putExtra("license_not_verified", true)
                    intent.putExtra("is_host", false)
                    intent.putExtra("groupRide", true)
                    // Numbers of every row, with 0 for empty seats, so the capture activity
                    // receives the whole group.
                    val vehicleNumberList = LongArray(vehicles.size)
                    for (i in vehicles.indices)
                        vehicleNumberList[i] = this.vehicles[i].vehicleNumber
                    // Polling pauses while capture is in front; the scan result events restart it.
                    pollingStopped = true
                    handler.removeMessages(6)
                    intent.putExtra("vehicleNumberList", vehicleNumberList)
                    startActivity(intent)
                }
            }
            else if (!hasCameraPermissions()) {
                Analytics.logEvent("camera_access")
                val rationale = this.getString(R.string.end_ride_str_request_camera_permission)
                EasyPermissions.requestPermissions(this,
                    rationale,
                    123,
                    *requiredPermissions)
            } else {
                val intent = Intent(
                    this.requireContext(),
                    NewCaptureActivity::class.java
                )
                intent.putExtra("helmetDisplay", helmetDisplay)
                intent.putExtra("groupRide", true)
                val vehicleNumberList = LongArray(vehicles.size)
                for (i in vehicles.indices) {
                    vehicleNumberList[i] = this.vehicles[i].vehicleNumber
                }
                pollingStopped = true
                handler.removeMessages(6)
                intent.putExtra("vehicleNumberList", vehicleNumberList)
                startActivity(intent)
            }
        }
        else {
            if (view is ImageView) {
                val id = this.token
                val number = mgrVehicle.vehicleNumber
                this.viewModel.ringVehicle(id, number.toString())
            }
            else if (view is TextView) {
                if (index == 0) {
                    // The host row sits at index 0 after the host-first sort, so ending it runs
                    // the end-whole-group flow through the end ride button.
                    this.getBinding().endRideButton.performClick()
                }
                else {
                    selectedVehicle = mgrVehicle
                    selectedVehicleNumber = mgrVehicle.rideID
                    val id2 = this.token
                    val id1 = mgrVehicle.rideID
                    // The answer arrives in violationLiveData, which reads selectedIndex and
                    // selectedVehicle set above.
                    this.viewModel.fetchViolation(id2, id1)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.binding = FragmentGrManageRidesBinding.inflate(inflater, container, false)
        this.getBinding().root.let { return it }
    }

    /**
     * The registration check is needed because the dismiss paths may already have unregistered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val callback = this.dismissCallback
        callback?.invoke()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions so request 123 is handled there.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // Restarts polling only after a return from the web view; a return from capture relies on
        // the scan events instead.
        if (webViewOpened) {
            this.pollingStopped = false
            this.handler.sendEmptyMessage(6)
            webViewOpened = false
        }
    }

    override fun onStart() {
        super.onStart()
        ScreenTracker.trackScreen(javaClass.simpleName)
        // Makes the dialog window transparent and full screen on each start.
        this.dialog?.apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val displayMetrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
                val params = this.attributes
                params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                params?.height = ViewGroup.LayoutParams.MATCH_PARENT
                this.attributes = params
            }
        }
        getBinding().toolbar.title.text = this.getString(R.string.str_groupride)
    }

    override fun onStop() {
        super.onStop()
        // Pausing here also covers the web view and capture screens covering the dialog.
        pollingStopped = true
        handler.removeMessages(6)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registers before any observer or fetch runs so sticky scan results are delivered right
        // away.
        EventBus.getDefault().register(this)
        this.dialog?.setCanceledOnTouchOutside(false)
        this.seatCount = getInt2("sp_number_of_gr_seats", 4)
        val binding = this.getBinding()
        binding.toolbar.closeButton.setOnClickListener { this.onCancelClicked(it) }
        getBinding().doneButton.setOnClickListener { this.onCloseClicked(it) }
        val d =  this.requireActivity().onBackPressedDispatcher
        val owner = this.viewLifecycleOwner
        d.addCallback(owner) { invokeStopAndDismiss() }
        getBinding().vehicleRecyclerView.layoutManager =
            LinearLayoutManager(this.requireContext())
        // Observers are tied to the fragment lifecycle, not the view lifecycle.
        this.viewModel.isLoading.observe(this) { isLoading -> updateProgressVisibility(isLoading) }
        this.getBinding().endRideButton.setOnClickListener {this.onEndRideClicked(it)}
        getBinding().addToGroupButton.setOnClickListener { this.onAddGuestClicked(it) }
        @Suppress("UNCHECKED_CAST")
        viewModel.groupViolationLiveData.observe(this) { value ->
            val response = value as GenericResponse<List<Violation>>?
            if (response != null) {
                viewModel.isLoading.value = false
                // Re-enables the button that onEndRideClicked disabled while the group violation
                // request was pending.
                getBinding().endRideButton.isEnabled = true
                // isAgeVerifying works as a once-guard: onEndRideClicked resets it to false and
                // the first successful response sets it true, so a repeated emission opens no
                // further dialogs. A null value throws.
                if (response.code == 0 && !viewModel.isAgeVerifying.value!!) {
                    viewModel.isAgeVerifying.value = true
                    // The end ride dialog only opens when no ride has a parking violation
                    var noViolation = true
                    // The first nonzero violation ends the loop: 3 shows the out-of-force dialog
                    // and any other nonzero value shows the no-parking dialog. For example, [0, 2,
                    // 3] shows no-parking for the 2 and stops.
                    for (violation in response.data!!) {
                        if (violation.violation == 3) {
                            NoticeDialogUtil.showOutForceParkingUnlockDialog(
                                this.requireContext(),
                                this.parentFragmentManager
                            )
                            noViolation = false
                            break
                        }
                        if (violation.violation == 0) {
                            continue
                        }
                        NoticeDialogUtil.showNoParkingDialog(
                            this.requireContext(),
                            this.parentFragmentManager
                        )
                        noViolation = false
                        break
                    }
                    // Reached when every violation is 0 or the list is empty; the end ride dialog
                    // replaces this one.
                    if (noViolation) {
                        EndRideDialog.newInstance().show(this.parentFragmentManager, "end ride")
                        EventBus.getDefault().unregister(this)
                        dismiss()
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        viewModel.violationLiveData.observe(this) { value ->
            val response = value as GenericResponse<Int>?
            if (response != null) {
                viewModel.isLoading.value = false
                if (response.code == 0) {
                    // For the selected ride, 3 sets the out-of-force message, any other nonzero
                    // value sets the no-parking message, and 0 posts end_guest_ride and dismisses.
                    if (response.data == 3) {
                        vehicles[selectedIndex].someError = true
                        vehicles[selectedIndex].errorMsg = getString(R.string.str_detail_park_out_force_parking)
                        adapter?.notifyItemChanged(selectedIndex)
                    }
                    else if (response.data != 0) {
                        vehicles[selectedIndex].someError = true
                        vehicles[selectedIndex].errorMsg = getString(R.string.str_detail_park_no_parking)
                        adapter?.notifyItemChanged(selectedIndex)
                    }
                    else {
                        val event = EventWithBody<Any>("end_guest_ride")
                        event.eventData = this.selectedVehicle
                        EventBus.getDefault().post(event)
                        EventBus.getDefault().unregister(this)
                        dismiss()
                    }
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        viewModel.activeRideLiveData.observe(this) { value ->
            val response = value as GenericResponse<List<ActiveRideData>>?
            if (response != null) {
                // The recycler is detached before the data check, so a null or empty list leaves
                // it with no adapter and starts no active-state fetch.
                getBinding().vehicleRecyclerView.adapter = null
                viewModel.isLoading.value = false
                val rideIdArray = ArrayList<Long>()
                if (response.data != null && !response.data!!.isEmpty()) {
                    val activeRideData: List<ActiveRideData> =
                        response.data!!.sortedWith(ActiveRideHostComparator())
                    vehicles.clear()
                    for (i in activeRideData.indices) {
                        if (activeRideData[i]?.id != null) {
                            rideIdArray.add(activeRideData[i].id!!)
                        }
                        val startTime = activeRideData.get(i)?.start.toString()
                        val d = DateUtils.parseDateTime(startTime)
                        val now = DateTime()
                        // The duration from now back to a past start is negative, hence
                        // absoluteValue. For example, 3725 s gives hours 1, minutes 2 and seconds
                        // 5 in the three-part form, while 125 s gives minutes 2 and seconds 5 in
                        // the two-part form.
                        val duration = Duration(now, d)
                        var elapsedTime: Long = (duration.getStandardSeconds()).absoluteValue
                        val hours = elapsedTime / 3600
                        elapsedTime %= 3600
                        val minutes = elapsedTime / 60
                        val seconds = elapsedTime % 60
                        var dur = when {
                            hours > 0 -> String.format("%s:%s:%s", DateUtils.padTwoDigits(hours), DateUtils.padTwoDigits(minutes), DateUtils.padTwoDigits(seconds))
                            else -> String.format("%s:%s", DateUtils.padTwoDigits(minutes), DateUtils.padTwoDigits(seconds))
                        }
                        if (activeRideData[i] != null) {
                            // The battery level picks the icon shown for the ride
                            when {
                                // Battery picks the icon: below 20 low, 20 to 44 medium, 45 and
                                // above full; a level of 30 shows medium.
                                activeRideData[i].vehicleContext!!.vehicleBattery!! < 20 -> {
                                    vehicles.add(
                                        MGRVehicle(activeRideData.get(i).vehicleContext!!.vehicleNumber!!,activeRideData.get(i).vehicleContext!!.vehicleType!!, activeRideData.get(i).id!!,R.drawable.battery_low_svg, dur!!, startTime!!, true, false, ""))
                                }
                                activeRideData[i].vehicleContext!!.vehicleBattery!! < 45 -> {
                                    vehicles.add(
                                        MGRVehicle(activeRideData.get(i).vehicleContext!!.vehicleNumber!!, activeRideData.get(i).vehicleContext!!.vehicleType!!, activeRideData.get(i).id!!, R.drawable.battery_med_svg, dur!!, startTime!!, true, false, ""))
                                }
                                else -> {
                                    vehicles.add(
                                        MGRVehicle(activeRideData.get(i).vehicleContext!!.vehicleNumber!!, activeRideData.get(i).vehicleContext!!.vehicleType!!, activeRideData.get(i).id!!, R.drawable.battery_full_svg, dur!!, startTime!!, true, false, ""))
                                }
                            }
                        }
                    }
                    // Fill the remaining seats with empty entries
                    if (activeRideData.size < seatCount) {
                        for (i in 1..seatCount - activeRideData.size) {
                            vehicles.add(MGRVehicle(0, 0, 0, R.drawable.battery_med_svg, "00:00", "", false, false, ""))
                        }
                    }
                    adapter = GroupRideAdapter2(this, this.requireContext(), vehicles)
                    getBinding().vehicleRecyclerView.adapter = adapter
                    // Stored so refreshRideStatus polls the ids from the latest ride fetch.
                    putLongList("rideIdArray", rideIdArray)
                    this.viewModel.fetchGroupRideActiveState(this.token, GroupRideHelper.joinIds(rideIdArray))
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        viewModel.groupRideActiveStateLiveData.observe(this) { value ->
            val response = value as GenericResponse<List<ActiveStateData>>?
            if (response != null) {
                viewModel.isLoading.value = false
                if (response.code == 0) {
                    if (response.data == null) {
                        return@observe
                    }
                    if (response.data!!.isEmpty()) {
                        return@observe
                    }
                    if (vehicles.size <= 0) {
                        return@observe
                    }
                    // States are sorted host first like the rides and paired with rows by index,
                    // so this relies on the state list lining up with the ride rows.
                    val activeRideState: List<ActiveStateData> = response.data!!.sortedWith(ActiveStateHostComparator())
                    for (i in activeRideState.indices) {
                        val activeRideStart = vehicles.get(i).startTimeStr
                        // Empty seats and error placeholders have an empty start time and are
                        // skipped.
                        if (activeRideStart.isNullOrEmpty()) {
                            continue
                        }
                        val d = DateUtils.parseDateTime(activeRideStart)
                        val now = DateTime()
                        val duration = Duration(now, d)
                        var elapsedTime: Long = (duration.getStandardSeconds()).absoluteValue
                        val hours = elapsedTime / 3600
                        elapsedTime %= 3600
                        val minutes = elapsedTime / 60
                        val seconds = elapsedTime % 60
                        var dur = when {
                            hours > 0 -> String.format("%s:%s:%s", DateUtils.padTwoDigits(hours), DateUtils.padTwoDigits(minutes), DateUtils.padTwoDigits(seconds))
                            else -> String.format("%s:%s", DateUtils.padTwoDigits(minutes), DateUtils.padTwoDigits(seconds))
                        }
                        vehicles[i].time = dur!!
                        // States 0 and 1 look at violations and state 2 shows the service-down
                        // message; any other state leaves the error untouched and updates only the
                        // time.
                        when (activeRideState[i].state) {
                            0, 1 -> {
                                // Parking violations 1, 2 and 4 share the no-parking text and 3
                                // has its own. Otherwise ride violation 1 shows the no-ride-zone
                                // text and anything else clears the error. A null violation
                                // throws.
                                when (activeRideState[i].violation!!.parkingViolation) {
                                    1, 2, 4 -> {
                                        vehicles[i].someError = true
                                        vehicles[i].errorMsg = getString(R.string.str_detail_park_no_parking)
                                    }
                                    3 -> {
                                        vehicles[i].someError = true
                                        vehicles[i].errorMsg = getString(R.string.str_detail_park_out_force_parking)
                                    }
                                    else -> {
                                        when (activeRideState[i].violation!!.rideViolation) {
                                            1 -> {
                                                vehicles[i].someError = true
                                                vehicles[i].errorMsg = getString(R.string.str_title_ride_no_ride_zone)
                                            }
                                            else -> {
                                                vehicles[i].someError = false
                                                vehicles[i].errorMsg = ""
                                            }
                                        }
                                    }
                                }
                            }
                            2 -> {
                                vehicles[i].someError = true
                                vehicles[i].errorMsg = getString(R.string.str_detail_ride_service_down)
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                    pollingStopped = false
                    // The next poll is scheduled only here, so a nonzero code or an empty or null
                    // state list ends the polling loop.
                    handler.sendEmptyMessageDelayed(6, 1000)
                    return@observe
                }
                else {
                    return@observe
                }
            }
        }
        // Starts the chain: active rides, then active state, then polling.
        this.viewModel.fetchActiveRide(this.token)
        this.getBinding().addToGroupButton.visibility = View.GONE
        this.getBinding().buttonLayout.visibility = View.VISIBLE
        // If the link phrase is not in the sentence, indexOf returns -1 and setSpan throws; the
        // catch then leaves the terms text unset.
        try {
            val str = this.getString(R.string.str_gr_terms_agreement)
            val ss = SpannableStringBuilder(str)
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Polling stops in onStop while the web view covers the dialog, and this flag
                    // lets onResume restart it.
                    webViewOpened = true
                    val intent = Intent(this@ManageGroupRideFragment.requireContext(), WebViewActivity::class.java)
                    intent.putExtra("url", "https://www.scooter-share.example/user-agreement/")
                    this@ManageGroupRideFragment.startActivity(intent)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(this@ManageGroupRideFragment.requireContext(), R.color.primary_content)
                }
            }
            // The span runs from the start of the link phrase to the end of the sentence.
            ss.setSpan(clickableSpan, str.indexOf(this.getString(R.string.str_gr_terms_agreement_t_a)), str.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            getBinding().termsAndConditionsText.highlightColor = ContextCompat.getColor(this.requireContext(), android.R.color.transparent)
            // The movement method lets the ClickableSpan receive taps, and the transparent
            // highlight hides the tap highlight.
            getBinding().termsAndConditionsText.movementMethod = LinkMovementMethod.getInstance()
            getBinding().termsAndConditionsText.text = ss
        }
        catch (ex1: Exception) {
            ex1.printStackTrace()
        }
    }

    private fun onCancelClicked(view: View) {
        invokeStopAndDismiss()
    }

    private fun onCloseClicked(view: View) {
        invokeStopAndDismiss()
    }

    private fun refreshRideStatus() {
        val viewModel = this.viewModel
        val id = this.token
        // Reads the ids saved by the active ride observer.
        val rideIdArray = getLongList("rideIdArray") as ArrayList<Long>
        val s = GroupRideHelper.joinIds(rideIdArray)
        viewModel.fetchGroupRideActiveState(id, s)
    }

    private fun onEndRideClicked(view: View) {
        Analytics.logEvent("grp_end_button_press")
        // Resetting the guard lets the next group violation response open its dialogs again.
        this.viewModel.isAgeVerifying.value = false
        this.viewModel.fetchGroupViolation(this.token)
        // Stays disabled until the group violation response arrives.
        getBinding().endRideButton.isEnabled = false
        getBinding().progressBar.visibility = View.GONE
        // Replaces the stored ride id hash map with an empty one.
        putIntLongMap("sp_group_ride_id_hash_map", HashMap())
    }

    private fun onAddGuestClicked(view: View) {
        Analytics.logEvent("grp_guest_add")
        // Stops polling and disables the end, done and close buttons so nothing else runs before
        // the dismissal.
        pollingStopped = true
        handler.removeMessages(6)
        getBinding().addToGroupButton.visibility = View.GONE
        getBinding().buttonLayout.visibility = View.VISIBLE
        getBinding().endRideButton.isEnabled = false
        getBinding().doneButton.isEnabled = false
        getBinding().toolbar.closeButton.isEnabled = false
        // Copies the guest set into an array in the set's iteration order.
        val id = LongArray(guestVehicleIds.size)
        for (i in 0..<guestVehicleIds.size) {
            id[i] = guestVehicleIds.elementAt(i)
        }
        val event = EventWithBody<Any>("start_guest_ride")
        event.eventData = id
        EventBus.getDefault().post(event)
        EventBus.getDefault().unregister(this)
        this.dismiss()
    }

}
