/*
 * Verifies a rider's age by scanning an ID with the BlinkID single-side recognizer. On creation it
 * asks the customer API for the area's features and stores the group-ride flags. Only when age
 * verification is enabled does it go on to check device support and permissions and launch the
 * scan; otherwise it closes. The scan result returns through onActivityResult, where the
 * recognizer bundle is reloaded from the intent. There the age is compared with the area's
 * required age and a hash of the ID is checked against hashes already stored for the group ride,
 * with each outcome posted as an EventBus event before the activity finishes.
 */
package com.zenraren.veoride.scan

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.util.RecognizerCompatibilityStatus
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.feature.AreaFeaturesData
import com.zenraren.veoride.maps.CustomerApi
import com.zenraren.veoride.maps.MapViewModel
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.PermissionUtils
import com.zenraren.veoride.utils.PopUpActivity
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.utils.getBoolean2
import com.zenraren.veoride.utils.getIntLongMap
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.putInt2
import com.zenraren.veoride.utils.putIntLongMap
import app.binding.MblinkidVerificationBinding
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import com.zenraren.veoride.net.client.ApiClient
import blinkidcompat.RecognizerCompatibilityChecker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import settings.BlinkIdScanOptions
import scanner.ScanLauncher

class DefaultMicroBlinkActivity : BaseActivity2() {


    private lateinit var binding: MblinkidVerificationBinding

    /**
     * Both are created together in checkCompatibilityAndStart, and the bundle wraps this same
     * recognizer, so loading the bundle from the result intent is what fills recognizer.result.
     */
    private var recognizer: BlinkIdSingleSideRecognizer? = null
    private var recognizerBundle: RecognizerBundle? = null
    /**
     * Taken from the launching intent; when present it is forwarded in the success event after the
     * holder's scan, and when null a plain verified event is posted instead.
     */
    private var vehicleData: VehicleData? = null
    private var isGroupRide: Boolean = false

    /**
     * Zero means the ride holder; any other value is a guest slot and is the key under which that
     * passenger's ID hash is stored.
     */
    private var passengerNumber: Int = 0

    lateinit var connectionLiveData: ConnectionLiveData

    private val mapViewModel: MapViewModel by viewModels()
    /**
     * Stays 0 until the area-features response sets it, and the scan is only started after that
     * assignment.
     */
    private var requiredAge : Int = 0

    /**
     * Holds the delayed popup posted by startBlinkIdScan, which onActivityResult clears once any
     * scan result arrives.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Ties the ScanLauncher.launch call to the matching branch in onActivityResult.
     */
    private val scanRequestCode = 10

    /**
     * The same array is used both to check and to request permissions, so they always agree; from
     * API 33 media-image access replaces the storage pair, and Bluetooth scan and connect are
     * added from API 31.
     */
    private val permissions: Array<String>
        get() = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT
                )
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
                arrayOf(
                    Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.BLUETOOTH_SCAN,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
            else ->
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
        }




    // Mixes age, date of birth and date of issue into one value used to spot a licence scanned twice
    private fun computeLicenseHash(result: BlinkIdSingleSideRecognizer.Result): Long {
        // For age 25 the seed is 775; if dateOfBirth is null its term is 0 xor 775 = 775, so the
        // hash becomes 775 × 775 = 600625. Long multiplication wraps on overflow, so large values
        // still give the same result for the same input.
        var hash = result.age * 31L
        hash *= (result.dateOfBirth?.originalDateStringResult?.hashCode() ?: 0).toLong() xor hash
        hash *= (result.dateOfIssue?.originalDateStringResult?.hashCode() ?: 0).toLong() xor hash
        return hash
    }
    /**
     * Decides whether a scan happens at all: every path that does not reach
     * checkCompatibilityAndStart ends with finish().
     */
    private fun fetchAreaFeatures() {
        val customerApi = ApiClient.getRetrofit(1).create(CustomerApi::class.java)
        val call = customerApi.getAreaFeaturesCall(token)
        // region get user area features
        call.enqueue(object : Callback<GenericResponse<AreaFeaturesData>> {
            override fun onResponse(
                call: Call<GenericResponse<AreaFeaturesData>>,
                response: Response<GenericResponse<AreaFeaturesData>>
            ) {
                // A null body, as with a non-success HTTP response, closes the activity without a
                // message.
                val result = response.body()
                if (result != null) {

                    // Only code 0 is treated as success; any other code closes the activity.
                    if (result.code == 0) {
                        val data: AreaFeaturesData?
                        data = result.data as AreaFeaturesData
                        if (data.groupRide?.enabled == true) {
                            // A missing groupRide block counts as disabled, so the flag is always
                            // overwritten with a definite value.
                            prefs.edit().putBoolean("sp_is_gr_enabled", true).apply()
                        } else {
                            prefs.edit().putBoolean("sp_is_gr_enabled", false).apply()
                        }

                    if(data.groupRide?.guestVerificationEnabled==true){
                        prefs.edit().putBoolean("spIsGrAgeVerificationEnabled", true).apply()
                    } else {
                        prefs.edit().putBoolean("spIsGrAgeVerificationEnabled", false).apply()
                    }

                    // When enabled, the required age is kept both in the field used by
                    // onActivityResult and in preferences under "marketAge" before the scan flow
                    // starts; when disabled the any-ID flag is cleared and no scan is made.
                    if (data.ageVerification?.ageVerificationEnabled == true) {

                        requiredAge = data.ageVerification?.age!!
                        putInt2("marketAge", requiredAge)

                        checkCompatibilityAndStart()

                    } else {
                        putBoolean2("accept_any_id_to_start_ride", false)
                        finish()
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }

        }

        // A network failure also closes the activity silently.
        override fun onFailure(call: Call<GenericResponse<AreaFeaturesData>>, t: Throwable) {
            finish()
        }
    })
    // endregion
    }

    private fun hasCameraPermissions(): Boolean = EasyPermissions.hasPermissions(this, *permissions)

    /**
     * The recognizer is rebuilt before the status check so that startBlinkIdScan, also reached
     * from the permission callback, always has a bundle to pass.
     */
    private fun checkCompatibilityAndStart() {

        recognizer = BlinkIdSingleSideRecognizer()
        recognizerBundle = RecognizerBundle(recognizer)

        // Only RECOGNIZER_SUPPORTED moves on; every other status shows a toast and leaves the
        // activity open.
        when (val status = RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(this)) {
            RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED -> {
                if (hasCameraPermissions()) {
                    startBlinkIdScan()
                } else {
                    Analytics.logEvent("camera_access")
                    // The request code given here is the one matched in
                    // onRequestPermissionsResult, which starts the scan once everything is
                    // granted.
                    EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.end_ride_str_request_camera_permission),
                        123,
                        *permissions
                    )
                }
            }
            RecognizerCompatibilityStatus.NO_CAMERA -> ToastUtils.showShortToast("BlinkID is supported only via Direct API!")
            RecognizerCompatibilityStatus.PROCESSOR_ARCHITECTURE_NOT_SUPPORTED ->
                ToastUtils.showShortToast("BlinkID is not supported on current processor architecture!")
            else -> {
                ToastUtils.showShortToast("BlinkID is not supported! Reason: ${status.name}")
            }
        }
    }

    private fun startBlinkIdScan() {
        val options = BlinkIdScanOptions(recognizerBundle).also {
            it.setOptionEnabled(true)
        }
        Analytics.logEvent("scan_id_window")
        ScanLauncher.launch(this, scanRequestCode, options)
        // If no scan result has come back within 20 seconds, PopUpActivity is opened over the
        // scanner; onActivityResult cancels this post.
        mainHandler.postDelayed({
            val intent = Intent(this, PopUpActivity::class.java)
            startActivity(intent)
        }, 20_000L)

    }

    /**
     * Read-modify-write of the stored map, so scanning the same passenger slot again replaces that
     * slot's earlier hash.
     */
    private fun saveGroupRideHash(hash: Long) {

        val map = getIntLongMap("sp_group_ride_id_hash_map")

        map[passengerNumber] = hash

        putIntLongMap("sp_group_ride_id_hash_map", map as HashMap<Int, Long>)

    }

    /**
     * Checks values across all passenger slots, so an ID already used by any rider in the map is
     * reported as a duplicate.
     */
    private fun isDuplicateLicense(hash: Long): Boolean {

        val map = getIntLongMap("sp_group_ride_id_hash_map")

        return map.containsValue(hash)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            // Clears the pending popup whatever the outcome, because a result has arrived.
            mainHandler.removeCallbacksAndMessages(null)
            if (resultCode == Activity.RESULT_OK && data != null) {
                recognizerBundle?.loadFromIntent(data)
                // successful scan
                Analytics.logEvent("scan_id_success")
                val result = recognizer?.result
                // A missing or non-Valid result closes the activity without posting any event.
                if (result != null && result.resultState == Recognizer.Result.State.Valid) {
                    // With requiredAge 18, an age of 18 passes and 17 goes to the below-age
                    // branch. The verified flags below are written before the duplicate check, so
                    // they are set even when the ID turns out to be a duplicate.
                    if(result.age >= requiredAge){

                    putBoolean2("sp_key_user_driver_license_verified", true)

                    putBoolean2("sp_key_user_state_id_verified", true)

                    val hash = computeLicenseHash(result)
                    // Checked before saving, since a hash saved first would always match itself.
                    if(isDuplicateLicense(hash)){

                        EventBus.getDefault().post(Event("eventShowDuplicateLicenseScannedErrorDialog"))

                        finish()

                    }else if(passengerNumber == 0){

                        // holder id scan for initial verification

                        saveGroupRideHash(hash)

                        // The holder's verification is also sent to the server through the view
                        // model.
                        mapViewModel.setAgeVerified(token, true)

                        // The event key depends on the group-ride extra, so the listening screen
                        // can tell a group unlock from a single one.
                        vehicleData?.let {
                            val eventKey = if(isGroupRide) "get_group_vehicle_info_after_scan_success" else "get_vehicle_info_after_scan_success"
                            val event = EventWithBody<VehicleData>(eventKey)
                            event.eventData = it
                            EventBus.getDefault().post(event)
                        }?: EventBus.getDefault().post(Event("sp_key_user_driver_license_verified"))

                        finish()

                    }else{

                        // Guest scans record their hash in their own slot, so later guests are
                        // checked against this one as well.
                        saveGroupRideHash(hash)

                        EventBus.getDefault().post(Event("sp_key_guest_rider_driver_license_verified"))

                        finish()

                    }
                    }
                    else{
                        // Chooses the dialog from the stored "isGroupRide" preference rather than
                        // from the intent's groupRide extra.
                        if(getBoolean2("isGroupRide",false)) {
                            EventBus.getDefault().post(Event("eventShowAgeBelowRequiredAgeErrorDialogGroupRide"))
                        } else {
                            EventBus.getDefault().post(Event("event_show_age_below_required_age_error_dialog"))
                        }
                        finish()
                    }
                } else {
                    finish()
                }

            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        fetchAreaFeatures()

        binding = MblinkidVerificationBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // A missing extra defaults to 0, which makes the scan a holder scan.
        passengerNumber = intent.getIntExtra("passengerNumber", 0)

        vehicleData = intent.getParcelableExtra("bundle_vehicle_data")

        isGroupRide = intent.getBooleanExtra("groupRide", false)

        // Only guest scans get the group-ride prompt.
        if(passengerNumber != 0) {
            Toast.makeText(this@DefaultMicroBlinkActivity, getString(R.string.str_group_ride_id_scan_prompt), Toast.LENGTH_LONG).show()
        }



    }




    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            123 -> {
                // If any permission is still missing the activity closes instead of asking again.
                if (PermissionUtils.hasMissingPermissions(this)) {
                    finish()
                } else {
                    // Permissions granted
                    startBlinkIdScan()
                }
            }
        }
    }




    override fun onResume() {
        super.onResume()
        // A fresh observer is attached on every resume, tied to this activity's lifecycle.
        connectionLiveData = ConnectionLiveData(this)

        connectionLiveData.observe(this) { isNetworkAvailable ->
            if (!isNetworkAvailable) {
                // Shows the lost-connection overlay while the network is down and hides it once
                // the connection returns.
                binding.popupLostConnection.root.visibility = View.VISIBLE

            } else {
                binding.popupLostConnection.root.visibility = View.GONE

            }
        }
    }

}
