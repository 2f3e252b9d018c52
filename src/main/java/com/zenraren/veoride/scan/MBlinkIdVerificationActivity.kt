/*
 * Decides whether the rider must prove their age with an ID scan before reaching the maps screen.
 * On create it fetches the area features and stores whether group ride is enabled. If age
 * verification is on, it loads the user profile. Already-validated users, and any unsuccessful
 * feature fetch, go straight to maps; everyone else gets a BlinkID single-side scan, after device
 * compatibility and permission checks. The scan result returns through onActivityResult, where the
 * document age is compared with requiredAge. A pass records the verification through the view
 * model, whose LiveData then triggers navigation to maps.
 */
package com.zenraren.veoride.scan

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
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
import com.zenraren.veoride.maps.dialog.ErrorDialog
import com.zenraren.veoride.maps.ui.MapsActivity
import com.zenraren.veoride.settings.UserProfileData
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.PermissionUtils
import com.zenraren.veoride.utils.PopUpActivity
import com.zenraren.veoride.utils.putBoolean2
import com.zenraren.veoride.utils.ToastUtils
import app.binding.MblinkidVerificationBinding
import pub.devrel.easypermissions.EasyPermissions as PermissionHelper
import com.zenraren.veoride.net.client.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import settings.BlinkIdScanOptions
import scanner.ScanLauncher
import blinkidcompat.RecognizerCompatibilityChecker

class MBlinkIdVerificationActivity : BaseActivity2() {

    // BlinkID Scanning
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Built in startScanning and wrapped by recognizerBundle, so loading the bundle from the
     * result intent fills this recognizer's result; both stay null until a scan is set up.
     */
    private var recognizer: BlinkIdSingleSideRecognizer? = null
    private var recognizerBundle: RecognizerBundle? = null

    /**
     * Stays 0 unless the area features enable age verification; the feature callback sets it
     * before any scan can start, so the result handler compares against the area's age.
     */
    private var requiredAge = 0

    /**
     * Picked by SDK level: Android 13 and up asks for READ_MEDIA_IMAGES plus Bluetooth
     * scan/connect, Android 12 asks for legacy storage plus Bluetooth, and older versions ask only
     * for camera and storage.
     */
    private val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    }

    /**
     * Carries the age-verification request and the loading flag; both are observed in onCreate.
     */
    private val mapViewModel: MapViewModel by viewModels()
    private lateinit var binding: MblinkidVerificationBinding
    lateinit var connectionLiveData: ConnectionLiveData
    
    /**
     * Starts the whole chain. A null body, a non-zero code or a network failure all lead to maps
     * without any age check, and they also leave group ride disabled.
     */
    private fun fetchAreaFeatures() {
        val customerApi = ApiClient.getRetrofit(1).create(CustomerApi::class.java)
        customerApi.getAreaFeaturesCall(token).enqueue(object : Callback<GenericResponse<AreaFeaturesData>> {
            override fun onResponse(call: Call<GenericResponse<AreaFeaturesData>>, response: Response<GenericResponse<AreaFeaturesData>>) {
                val areaFeatures = response.body()
                if (areaFeatures != null && areaFeatures.code == 0) {
                    if (areaFeatures.data!!.groupRide?.enabled == true) {
                        prefs.edit().putBoolean("sp_is_gr_enabled", true).apply()
                    } else {
                        prefs.edit().putBoolean("sp_is_gr_enabled", false).apply()
                    }
                } else {
                    prefs.edit().putBoolean("sp_is_gr_enabled", false).apply()
                }

                // Only a successful response with ageVerificationEnabled true leads on to the
                // profile check; every other case skips verification.
                if (areaFeatures != null && areaFeatures.code == 0) {
                    if (areaFeatures.data!!.ageVerification?.ageVerificationEnabled == true) {
                        // Reads the age from a second call to response.body(), which returns the
                        // same parsed body checked above.
                        requiredAge = response.body()?.data!!.ageVerification!!.age
                        checkUserAge()
                    } else {
                        // User age verification not required
                        navigateToMaps()
                    }
                } else {
                    navigateToMaps()
                }
            }

            override fun onFailure(call: Call<GenericResponse<AreaFeaturesData>>, t: Throwable) {
                navigateToMaps()
            }
        })
    }

    /**
     * A failure here falls back to scanning, not to maps. A profile that cannot be loaded still
     * requires the ID check, unlike a failed feature fetch.
     */
    private fun checkUserAge() {
        val customerApi = ApiClient.getRetrofit(1).create(CustomerApi::class.java)
        customerApi.getUserProfileCall(token)
            .enqueue(object : Callback<GenericResponse<UserProfileData>> {

                override fun onFailure(
                    call: Call<GenericResponse<UserProfileData>>,
                    t: Throwable
                ) {
                    startScanning()
                }

                override fun onResponse(
                    call: Call<GenericResponse<UserProfileData>>,
                    response: Response<GenericResponse<UserProfileData>>
                ) {
                    val userProfile = response.body()
                    // Only code 0 together with isAgeValidated true skips the scan; false or null
                    // means the user is scanned again.
                    if (userProfile != null && userProfile.code == 0 && userProfile.data!!.isAgeValidated == true) {
                        // Proceed to maps
                        navigateToMaps()
                    } else {
                        startScanning()
                    }
                }
            })
    }

    /**
     * Returns true only when every entry in permissions is granted, not just the camera, so one
     * missing Bluetooth or storage grant sends the user to the request flow.
     */
    private fun hasCameraPermission(): Boolean {
        return PermissionHelper.hasPermissions(this, *permissions)
    }

    /**
     * Clearing the task means Back from maps cannot return to this screen; the progress bar is
     * hidden first in case it was shown.
     */
    private fun navigateToMaps() {
        binding.progressBar.visibility = View.GONE
        val intent = Intent(this, MapsActivity::class.java)
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
        startActivity(intent)
        finish()
    }

    /**
     * Builds a fresh recognizer and bundle on each call. On unsupported devices only a toast is
     * shown, and the activity stays open with the spinner hidden.
     */
    private fun startScanning() {
        binding.progressBar.visibility = View.GONE
        // 1. Create BlinkIdSingleSideRecognizer object
        recognizer = BlinkIdSingleSideRecognizer()

        // 2. Bundle recognizers into RecognizerBundle
        recognizerBundle = RecognizerBundle(recognizer)

        // check if BlinkID is supported on the device
        val status = RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(this)
        when (status) {
            RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED -> {
                if (hasCameraPermission()) {
                    launchScanIntent()
                } else {
                    Analytics.logEvent("camera_access")
                    val rationale: String = getString(R.string.end_ride_str_request_camera_permission)
                    // Request code 123 is matched in onRequestPermissionsResult, which launches
                    // the scan once everything is granted.
                    PermissionHelper.requestPermissions(this, rationale, 123, *permissions)
                }
            }
            RecognizerCompatibilityStatus.NO_CAMERA -> ToastUtils.showShortToast("BlinkID is supported only via Direct API!")
            RecognizerCompatibilityStatus.PROCESSOR_ARCHITECTURE_NOT_SUPPORTED -> ToastUtils.showShortToast("BlinkID is not supported on current processor architecture!")
            else -> ToastUtils.showShortToast("BlinkID is not supported! Reason: " + status.name)
        }
    }

    /**
     * Relies on startScanning having set recognizerBundle. The 20000 ms (20 s) timer opens the
     * timeout pop-up unless a scan result arrives first.
     */
    private fun launchScanIntent() {
        val scanOptions = BlinkIdScanOptions(recognizerBundle!!)
        Analytics.logEvent("scan_id_window")
        ScanLauncher.launch(this, scanRequestCode, scanOptions)
        handler.postDelayed({ showScanTimeout() }, 20000L)
    }

    private fun showScanTimeout() {
        startActivity(Intent(this, PopUpActivity::class.java))
    }

    /**
     * Any result for scanRequestCode, including a cancel, clears the pending timeout so the pop-up
     * cannot appear afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            handler.removeCallbacksAndMessages(null)
            if (resultCode == RESULT_OK && data != null) {
                // 4. Get the RecognizerBundle from data intent
                Analytics.logEvent("scan_id_success")
                recognizerBundle?.loadFromIntent(data)

                // 5. Get the result of BlinkIdSingleSideRecognizer recognition
                val result = recognizer?.result

                // Only a Valid result is age-checked; empty or invalid results send the user to
                // maps unverified.
                if (result != null && result.resultState == Recognizer.Result.State.Valid) {
                    // Example: with requiredAge 21, a document age of 25 passes, while 19 shows
                    // the dialog whose message is formatted with 21.
                    if (result.age >= requiredAge) {
                        // User passed the age verification
                        mapViewModel.isLoading.value = true
                        putBoolean2("sp_key_user_driver_license_verified", true)
                        putBoolean2("sp_key_user_state_id_verified", true)
                        // The outcome comes back through ageVerificationLiveData, observed in
                        // onCreate, which does the navigation.
                        mapViewModel.setAgeVerified(token, true)
                    } else {
                        val title = getString(R.string.str_required_age_below)
                        var message = getString(R.string.str_error_message_license_not_verified_age_below)
                        message = String.format(message, requiredAge)
                        val errorDialog = ErrorDialog.create(
                            backgroundResId = com.zenraren.veoride.R.drawable.ic_error_close,
                            titleText = (title),
                            detailText = (message)
                        )
                        errorDialog.setPrimaryCallback {
                            // Plain navigation without task-clearing flags, unlike navigateToMaps.
                            startActivity(Intent(this@MBlinkIdVerificationActivity, MapsActivity::class.java))
                            finish()
                        }
                        // Skips show when the dialog fragment is already attached, so it is not
                        // added twice.
                        if (errorDialog.isAdded.not()) {
                            errorDialog.show(supportFragmentManager, "age below required")
                        }
                    }
                } else {
                    startActivity(Intent(this, MapsActivity::class.java))
                    finish()
                }
            } else {
                startActivity(Intent(this, MapsActivity::class.java))
                finish()
            }
        }
    }

    /**
     * The binding must be set before fetchAreaFeatures, because its callbacks touch
     * binding.progressBar. Observers are registered on the main thread before any network callback
     * can run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MblinkidVerificationBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        fetchAreaFeatures()

        mapViewModel.ageVerificationLiveData.observe(this, LiveDataObserver {
            // Navigates only for code 0 with data true; any other emission changes nothing, so
            // isLoading stays true.
            if ((it as? GenericResponse<*>)?.code == 0 && it.data == true) {
                mapViewModel.isLoading.value = false
                navigateToMaps()
            }
        })

        mapViewModel.isLoading.observe(this, LiveDataObserver {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    /**
     * Initialised at construction despite its position, so it is ready before launchScanIntent and
     * onActivityResult read it.
     */
    private val scanRequestCode = 10

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The outcome is judged by PermissionUtils rather than grantResults; any reported missing
        // permission closes the screen without scanning.
        if (requestCode == 123) {
            if (PermissionUtils.hasMissingPermissions(this)) {
                finish()
            } else {
                launchScanIntent()
            }
        }
    }

    /**
     * A new ConnectionLiveData is observed on every resume; a false value shows the
     * lost-connection popup and true hides it.
     */
    override fun onResume() {
        super.onResume()
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this, LiveDataObserver {
            binding.popupLostConnection.root.visibility = if (it) View.GONE else View.VISIBLE
        })
    }

    /**
     * Adapts a lambda to Observer so each observe call can pass a plain block.
     */
    private class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T> {


        override fun onChanged(value: T) {
            function(value)
        }

        /**
         * Equality and hash follow the wrapped function, so two wrappers around the same lambda
         * instance compare equal.
         */
        override fun equals(other: Any?): Boolean = (other as? LiveDataObserver<*>)?.function == function

        override fun hashCode(): Int = function.hashCode()

    }
}
