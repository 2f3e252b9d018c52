/*
 * Runs the group ride screen, which shows one row per seat and fills each seat by scanning a
 * vehicle. Tapping an empty row goes through onVehicleClick to GroupRideHelper's capture flow, and
 * tapping a filled row rings that vehicle. Scan and license results come back as sticky EventBus
 * events. getEventWithBody writes them into grVehicles at selectedIndex, picks the host vehicle,
 * asks for a cost estimate and turns the Start button on or off. Start posts the host vehicle data
 * and the seat numbers as two events and then closes the screen.
 */
package com.zenraren.veoride.groupride

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.GroupRideMenuBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.WebViewActivity
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.LicenseDialogFragment
import com.zenraren.veoride.utils.NoticeDialogUtil
import com.zenraren.veoride.utils.ScreenTracker
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getInt2
import com.zenraren.veoride.utils.putBoolean2
import pub.devrel.easypermissions.EasyPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The activity is itself a function of (GRVehicle, Int, View), so it can be handed to the adapter
 * as the row callback; invoke forwards each call to onVehicleClick.
 */
class GroupRideMenuActivity : BaseActivity2(), (GRVehicle, Int, View) -> Unit {
    private lateinit var binding: GroupRideMenuBinding
    /**
     * Read once from the intent extras in onCreate and passed unchanged to every capture call.
     */
    private var helmetDisplay: Boolean = false
    /**
     * Set from preferences in onCreate, defaulting to 4; it fixes both the number of seat rows and
     * the length of the id array posted on Start.
     */
    private var seatCount = 0
    /**
     * Holds the vehicle from the latest scan or license event, whatever its type, and each such
     * event overwrites it.
     */
    private var vehicleData: VehicleData? = null
    /**
     * Posted as the body of the host event when Start is tapped, and stays null if no scan for
     * seat 0 passed the host checks.
     */
    private var hostVehicleData: VehicleData? = null
    /**
     * The seat row last tapped; every scan result and error event writes into grVehicles at this
     * index, so a click must set it before capture starts.
     */
    private var selectedIndex = 0
    private var adapter : GroupRideAdapter? = null

    private var hostSet = false
    /**
     * Read from the intent and passed as a capture flag in the general branch of onVehicleClick.
     */
    private var licenseNotVerified = false

    /**
     * One entry per seat, where vehicleNumber 0 marks a seat with no usable vehicle; that covers
     * untouched seats and seats showing an error message alike.
     */
    private val grVehicles = ArrayList<GRVehicle>()

    // Permissions needed before scanning, depending on the API level
    private val requiredPermissions = when {
        // From API 33 up, READ_MEDIA_IMAGES takes the place of the storage permissions, and
        // Bluetooth scan and connect are also needed.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        // API 31 and 32 keep the storage permissions and add Bluetooth scan and connect; older
        // levels ask only for camera and storage.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
        else -> arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
    /**
     * True only when every permission in the list for the running API level is granted;
     * onVehicleClick starts capture only in that case.
     */
    private fun hasRequiredPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, *requiredPermissions)
    }

    /**
     * Its isLoading value drives the progress bar, and each handled event sets it back to false.
     */
    private val mapViewModel : MapViewModel by viewModels()

    /**
     * Sticky subscriber for plain events; the three error events below swap the selected seat for
     * an error row with number 0, so that seat counts as empty again.
     */
    @Subscribe(sticky = true)
    fun getEvent(event: Event?) {
        when (event?.event) {
            "eventShowAgeBelowRequiredAgeErrorDialogGroupRide" -> {
                NoticeDialogUtil.showAgeBelowRequiredDialog(
                    this,
                    supportFragmentManager,
                    getInt2("marketAge")
                )
                EventBus.getDefault().removeAllStickyEvents()
            }

            "eventShowDuplicateLicenseScannedErrorDialog" -> {
                NoticeDialogUtil.showDuplicateLicenseScannedDialog(
                    this,
                    supportFragmentManager
                )
            }

            "sp_key_guest_rider_driver_license_verified", "sp_key_user_driver_license_verified" -> {
                val ids = LongArray(grVehicles.size)
                for (i in grVehicles.indices) {
                    ids[i] = grVehicles[i].vehicleNumber
                }
            }

            "event_gr_vehicle_under_maintenance" -> {
                val errMessage = getString(R.string.str_title_ride_under_maintenance)
                // The row is replaced rather than edited, so any vehicle number the seat held is
                // dropped from Start and from later cost estimates.
                grVehicles[selectedIndex] = GRVehicle(0,R.drawable.battery_low_svg,true, errMessage)
                adapter?.notifyDataSetChanged()
            }

            "event_gr_unable_to_recognize_vehicle" -> {
                val errMessage = getString(R.string.str_ride_not_recognized)
                grVehicles[selectedIndex] = GRVehicle(0,R.drawable.battery_low_svg,true, errMessage)
                adapter?.notifyDataSetChanged()
            }

            "event_get_gr_vehicle_info_failed" -> {
                val errMessage = getString(R.string.str_title_ride_not_found)
                grVehicles[selectedIndex] = GRVehicle(0,R.drawable.battery_low_svg,true, errMessage)
                adapter?.notifyDataSetChanged()
            }
        }
        // Any non-null event, matched or not, clears all sticky events and loading; a null event
        // leaves both as they are.
        if (event != null) {
            EventBus.getDefault().removeAllStickyEvents()
            mapViewModel.isLoading.value = false
        }
    }

    /**
     * Sticky subscriber for events with a body; a scan success fills the selected seat, and the
     * two verify events open the license dialog with the host flag set to match.
     */
    @Subscribe(sticky = true)
    fun getEventWithBody(eventWithBody: EventWithBody<Any>) {
        when (eventWithBody.eventType){
            "get_group_vehicle_info_after_scan_success" -> {
                // The body is cast to a nullable VehicleData, so a null body leaves vehicleData
                // null and skips the seat update below.
                vehicleData = eventWithBody.eventData as VehicleData?
                if (getBoolean2("accept_any_id_to_start_ride")
                    && !getBoolean2("sp_key_user_driver_license_verified")
                ) {
                    // The dialog opens when any ID is accepted and the user's license is not yet
                    // verified; the seat is still filled below either way.
                    val licenseBottomSheetDialogFragment = LicenseDialogFragment()

                    val bundle = Bundle()
                    vehicleData?.let { bundle.putParcelable("bundle_vehicle_data", it) }
                    bundle.putBoolean("groupRide", true)
                    licenseBottomSheetDialogFragment.arguments = bundle
                    licenseBottomSheetDialogFragment.show(supportFragmentManager, "license")
                }

                // The first accepted scan result for the first seat becomes the host vehicle and is
                // never replaced afterwards.
                if(!hostSet && selectedIndex == 0 && vehicleData != null
                    && vehicleData?.vehicleType != 0 && vehicleData?.connected != false) {
                    hostVehicleData = vehicleData
                    hostSet = true
                }

                // Type 0 gives the pedal bike message, and connected == false gives the
                // try-another message; both leave the seat at number 0. A null connected value
                // counts as connected.
                vehicleData?.let {
                    when {
                        it.vehicleType == 0 -> {
                            val errMessage = getString(R.string.str_pedal_bike_support)
                            grVehicles[selectedIndex] = GRVehicle(0,R.drawable.battery_low_svg,true, errMessage)
                        }
                        it.connected == false -> {
                            val errMessage = getString(R.string.str_pls_try_other_sc)
                            grVehicles[selectedIndex] = GRVehicle(0,R.drawable.battery_low_svg,true, errMessage)
                        }
                        else -> {
                            val vehicleNumber = it.vehicleNumber
                            // With a null vehicle number the seat keeps its previous row, but the
                            // cost estimate below still runs.
                            if (vehicleNumber != null) {
                                // Battery thresholds: a level of 19 or less shows the low icon, 20
                                // to 44 shows medium and 45 or more shows full; for example, 30
                                // gives medium.
                                when(it.vehicleBattery!!){
                                    in Int.MIN_VALUE..19 -> {
                                        grVehicles[selectedIndex] = GRVehicle(vehicleNumber.toLong(),R.drawable.battery_low_svg, false, "")
                                    }
                                    in 20..44 -> {
                                        grVehicles[selectedIndex] = GRVehicle(vehicleNumber.toLong(),R.drawable.battery_med_svg, false, "")
                                    }
                                    else -> {
                                        grVehicles[selectedIndex] = GRVehicle(vehicleNumber.toLong(),R.drawable.battery_full_svg, false, "")
                                    }
                                }
                            }

                            // Collects the non-zero seat numbers in seat order; seats [101, 0,
                            // 205, 0] give [101, 205], which go with the token and 20 to
                            // fetchRideCostEstimation.
                            val vehicles = ArrayList<Long>()
                            for(index in 0..< grVehicles.size){
                                if(grVehicles[index].vehicleNumber != 0L)
                                    vehicles.add(grVehicles[index].vehicleNumber)
                            }

                            mapViewModel.fetchRideCostEstimation(token, 20, vehicles)
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }

                // Each empty seat before the first filled one disables the button, and the first
                // filled seat enables it and stops the loop. Seats [0, 0, 7, 0] disable it twice
                // and then enable it, so in the end it is enabled exactly when some seat is
                // non-zero.
                for(vehicle in grVehicles) {
                    if (vehicle.vehicleNumber != 0L) {
                        binding.startRide.isEnabled = true
                        binding.startRide.setBackgroundResource(R.drawable.pressed_veo_button)
                        binding.startRide.setTextColor(resources.getColor(R.color.primary_text_active))
                        break
                    }
                    binding.startRide.isEnabled = false
                    binding.startRide.setBackgroundResource(R.drawable.disabled_veo_button)
                    binding.startRide.setTextColor(resources.getColor(R.color.primary_text_disabled))
                }
            }

            "verify_license_after_scan_group_ride_host" -> {
                // The host variant passes is_host true, and the rider variant below passes false;
                // otherwise the two dialogs get the same bundle.
                vehicleData = eventWithBody.eventData as VehicleData?
                val licenseDialogFragment = LicenseDialogFragment()

                val bundle = Bundle()
                bundle.putParcelable("bundle_vehicle_data", vehicleData)
                bundle.putBoolean("groupRide", true)
                bundle.putBoolean("is_host", true)
                licenseDialogFragment.arguments = bundle

                licenseDialogFragment.show(supportFragmentManager, "license")
            }

            "verify_license_after_scan_group_rider" -> {
                vehicleData = eventWithBody.eventData as VehicleData?
                val licenseDialogFragment = LicenseDialogFragment()

                val bundle = Bundle()
                bundle.putParcelable("bundle_vehicle_data", vehicleData)
                bundle.putBoolean("groupRide", true)
                bundle.putBoolean("is_host", false)
                licenseDialogFragment.arguments = bundle

                licenseDialogFragment.show(supportFragmentManager, "license")
            }
        }

        // Every body event clears all sticky events, so it is not delivered again the next time a
        // subscriber registers, and turns loading off.
        EventBus.getDefault().removeAllStickyEvents()
        mapViewModel.isLoading.value = false
    }

    override fun invoke(grVehicle: GRVehicle, position: Int, view: View) {
        onVehicleClick(grVehicle,position,view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * An empty seat starts capture, or asks for permissions first, while a filled seat only rings
     * its vehicle.
     */
    fun onVehicleClick(grVehicle: GRVehicle, position: Int, view: View) {
        selectedIndex = position
        if(grVehicle.vehicleNumber == 0L){
            // The special branch applies only to seats after the first, when any ID is accepted,
            // no hash is saved for this seat and age verification is on.
            if (position>0 && getBoolean2("accept_any_id_to_start_ride") && !GroupRideHelper.isHashSaved(position) && getBoolean2(
                    "spIsGrAgeVerificationEnabled")){
                // Sets the isGroupRide preference to true before capture starts.
                putBoolean2("isGroupRide",true)
                if (hasRequiredPermissions()) {
                    // Passes the current number of every seat, zeros included, to the capture
                    // call.
                    val ids = LongArray(grVehicles.size)
                    for (i in grVehicles.indices) {
                        ids[i] = grVehicles[i].vehicleNumber
                    }
                    GroupRideHelper.startGroupRideCapture(this,helmetDisplay,ids,true,false)
                } else {
                    Analytics.logEvent("camera_access")
                    val rationale = getString(R.string.end_ride_str_request_camera_permission)
                    // Request code 123; the result comes back through onRequestPermissionsResult
                    // and is handed to EasyPermissions.
                    EasyPermissions.requestPermissions(this, rationale, 123, *requiredPermissions)
                }
            }else {
                if (hasRequiredPermissions()) {
                    val ids = LongArray(grVehicles.size)
                    for (i in grVehicles.indices) {
                        ids[i] = grVehicles[i].vehicleNumber
                    }
                    GroupRideHelper.startGroupRideCapture(this,helmetDisplay,ids,licenseNotVerified,true)
                } else {
                    Analytics.logEvent("camera_access")
                    val rationale = getString(R.string.end_ride_str_request_camera_permission)
                    EasyPermissions.requestPermissions(this, rationale, 123, *requiredPermissions)
                }
            }
        }
        else {
            // A filled seat is rung by its vehicle number as a string.
            mapViewModel.ringVehicle(token, grVehicle.vehicleNumber.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ScreenTracker.trackScreen(javaClass.simpleName)
        binding = GroupRideMenuBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        helmetDisplay = this.intent.extras!!.getBoolean("helmetDisplay", false)
        licenseNotVerified = this.intent.extras!!.getBoolean("license_not_verified", false)

        mapViewModel.isLoading.observe(this) {
           binding.progressBar.visibility = if(it) View.VISIBLE else View.GONE
        }

        binding.toolbar.title.text = getString(R.string.str_groupride)
        // Seat count comes from preferences, with 4 used when none is stored.
        seatCount = getInt2("sp_number_of_gr_seats",4)

        // Back empties the seat list and finishes without posting any group ride event.
        binding.toolbar.backButton.setOnClickListener {
            grVehicles.clear()
            finish()
        }

        binding.vehicleRecyclerView.layoutManager = LinearLayoutManager(this)

        // Seeds one empty placeholder per seat, so every index from 0 to seatCount - 1 exists
        // before any click or event writes to it.
        var i = 1
        while (i <= seatCount) {
            grVehicles.add(GRVehicle(0, R.drawable.battery_full_svg, false, ""))
            i++
        }

        binding.startRide.setOnClickListener {
            binding.startRide.isEnabled = false
            // Index i holds seat i's number, with 0 for empty or failed seats; three seats holding
            // [101, 0, 205] post exactly that array.
            val ids = LongArray(seatCount)
            for (i in 0..<seatCount) {
                ids[i] = grVehicles[i].vehicleNumber
            }
            // The host event is posted before the start event, and the screen finishes right after
            // both.
            val e = EventWithBody<Any>("get_host_vehicle_data_from_group_ride")
            val e2 = EventWithBody<Any>("start_group_ride")
            e2.eventData = ids
            e.eventData = hostVehicleData
            EventBus.getDefault().post(e)
            EventBus.getDefault().post(e2)
            finish()
        }

        // The adapter gets the same grVehicles list, so in-place writes show up after
        // notifyDataSetChanged.
        adapter = GroupRideAdapter(this, this, grVehicles)
        binding.vehicleRecyclerView.adapter = adapter

        // Registration happens after the seats and adapter exist, since the subscribers are
        // sticky and a pending sticky event may be delivered during this call.
        EventBus.getDefault().register(this)


        try {
            // The clickable span runs from the first occurrence of the sub-string to the end of
            // the full text. If the sub-string is missing, indexOf gives -1, setSpan throws, the
            // catch below handles it and the text view is not updated.
            val termsString = getString(R.string.str_gr_terms_agreement)
            val spannableString = SpannableStringBuilder(termsString)

            // A tap opens WebViewActivity on the user agreement page, and the link is drawn
            // underlined in the primary content color.
            val openGRaTs = object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val intent = Intent(this@GroupRideMenuActivity, WebViewActivity::class.java)
                    intent.putExtra("url", "https://www.mobility.example/user-agreement/")
                    startActivity(intent)
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(this@GroupRideMenuActivity,R.color.primary_content)
                }
            }

            val tSpan = getString(R.string.str_gr_terms_agreement_t_a)
            spannableString.setSpan(
                openGRaTs, termsString.indexOf(tSpan),
                termsString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The transparent highlight hides the press tint, and LinkMovementMethod is what lets
            // the span receive taps.
            binding.termsAndConditions.highlightColor = ContextCompat.getColor(this,android.R.color.transparent)
            binding.termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
            binding.termsAndConditions.text = spannableString
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            val estimateCostString = getString(R.string.str_default_estimate_cost)
            val spannableString = SpannableStringBuilder(estimateCostString)

            val openEstimateBlogTs = object : ClickableSpan(){
                override fun onClick(widget: View) {
                    val intent = Intent(this@GroupRideMenuActivity, MavenoidActivity::class.java)
                    intent.putExtra("articleID", 4408988871956L)
                    startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(this@GroupRideMenuActivity,R.color.primary_content)
                }
            }

            val tSpan = getString(R.string.str_ride_estimate_sm)
            spannableString.setSpan(
                openEstimateBlogTs, estimateCostString.indexOf(tSpan),
                estimateCostString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters to match the register call in onCreate, so no event is delivered to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the permission result, including request 123 from onVehicleClick, to
        // EasyPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A new instance is created and observed on each resume.
     */
    lateinit var connectionLiveData: ConnectionLiveData
    override fun onResume() {
        super.onResume()
        connectionLiveData = ConnectionLiveData(this)

        // The lost-connection banner is shown while no network is available and hidden once it
        // returns.
        connectionLiveData.observe(this) { isNetworkAvailable ->
            binding.popupLostConnection.root.visibility = if(isNetworkAvailable)View.GONE else View.VISIBLE
        }
    }
}
