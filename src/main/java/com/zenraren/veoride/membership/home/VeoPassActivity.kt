/*
 * Lets the user activate a local pass, which is bought only after an identity document is scanned
 * and its postal code is found in an accepted list. On create, the screen loads membership options
 * and shows the first option whose type contains LOCAL_PASS. Tapping that row opens a confirm
 * sheet, and confirming checks recognizer support and permissions before launching the scanner.
 * The scan comes back through onActivityResult: a valid result's five-digit postal code either
 * triggers buyMembership with the selected option id or opens a retry sheet that restarts
 * recognition. A 20-second timer opens a pop-up screen unless a scan result cancels it first.
 */
package com.zenraren.veoride.membership.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.ActivityVeoPassBinding
import com.microblink.blinkid.entities.recognizers.Recognizer
import com.microblink.blinkid.entities.recognizers.RecognizerBundle
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer
import com.microblink.blinkid.util.RecognizerCompatibilityStatus
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.membership.models.BuyMembership
import com.zenraren.veoride.membership.models.MemberOption
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.PopUpActivity
import com.zenraren.veoride.utils.ToastUtils
import com.zenraren.veoride.wallet.WalletViewModel
import pub.devrel.easypermissions.EasyPermissions
import settings.BlinkIdScanOptions
import scanner.ScanLauncher
import blinkidcompat.RecognizerCompatibilityChecker

class VeoPassActivity : BaseActivity2() {

    private lateinit var binding: ActivityVeoPassBinding

    /**
     * Created anew on every startRecognition call. onActivityResult reads its result after the
     * bundle is reloaded from the returned intent.
     */
    private var recognizer: BlinkIdSingleSideRecognizer? = null

    private var recognizerBundle: RecognizerBundle? = null
    lateinit var connectionLiveData: ConnectionLiveData

    private var confirmDialog: ConfirmSheetDialog? = null
    private var retryDialog: ConfirmBottomSheet? = null
    private val viewModel: WalletViewModel by viewModels()

    /**
     * Permissions requested before scanning, chosen by API level: level 33 and above uses media
     * images instead of storage, and level 31 and above adds the Bluetooth permissions.
     */
    private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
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

    /**
     * Passed to the scanner and matched in onActivityResult.
     */
    private val scanRequestCode = 10
    private fun hasCameraPermissions(): Boolean {
        return EasyPermissions.hasPermissions(this, *permissions)
    }

    /**
     * Filled in onCreate. The shortened scanned postal code must equal one of these entries
     * exactly.
     */
    private val postalCodes = ArrayList<String>()
    /**
     * Id of the displayed LOCAL_PASS option, sent to buyMembership. It stays empty until options
     * load.
     */
    private var selectedOptionId: String = ""
    private fun observeViewModel() {
        // Both sheets are built once here and reused by every show call; they stay null until this
        // method runs.
        confirmDialog = ConfirmSheetDialog()
        retryDialog = ConfirmBottomSheet()
        viewModel.membershipOptions.observe(this, { prepurchaseVeoPassResponse: List<MemberOption>? ->
            prepurchaseVeoPassResponse?.let {
                // The spinner is cleared only for a non-null list, so a null emission leaves it
                // showing.
                viewModel.loading.value = false
                if (prepurchaseVeoPassResponse.isNotEmpty()) {
                    // Only the first option is examined. If its type lacks LOCAL_PASS, the row
                    // keeps its default unchecked image and selectedOptionId stays empty.
                    val memberOption = prepurchaseVeoPassResponse[0]
                    memberOption.type?.let {
                        if (it.contains("LOCAL_PASS")) {
                            selectedOptionId = memberOption.id.toString()
                            binding.samoPass.text = memberOption.name.toString()
                            // An already activated pass disables the row, so no scan can be
                            // started, and the row shows a green check.
                            binding.samoLay.isEnabled = memberOption.activated != true
                            if (memberOption.activated == true) {
                                binding.samoImg.setImageResource(R.drawable.ic_green_checked)
                            } else {
                                binding.samoImg.setImageResource(R.drawable.unchecked_radio_button)
                            }
                            binding.samoCost.text = memberOption.description.toString()
                        }
                    }
                }
            }
        })
        viewModel.getMembershipOptions(token)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onScanClicked(view: View) {
        showConfirmDialog()
    }

    /**
     * Builds a fresh recognizer and bundle for each attempt. The scanner launches only when
     * recognition is supported and all permissions are held. Otherwise the method either requests
     * permissions with code 123, continuing in onRequestPermissionsResult, or shows a toast naming
     * why recognition is unsupported.
     */
    private fun startRecognition() {
        recognizer = BlinkIdSingleSideRecognizer()
        recognizerBundle = RecognizerBundle(recognizer)
        val recognizerCompatibility = RecognizerCompatibilityChecker.getRecognizerCompatibilityStatus(this)
        if (recognizerCompatibility == RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED) {
            if (hasCameraPermissions()) {
                launchScan()
            } else {
                Analytics.logEvent("camera_access")
                val message = getString(R.string.end_ride_str_request_camera_permission)
                EasyPermissions.requestPermissions(this, message, 123, *permissions)
            }
        } else if (recognizerCompatibility == RecognizerCompatibilityStatus.NO_CAMERA) {
            ToastUtils.showShortToast("BlinkID is supported only via Direct API!")
        } else if (recognizerCompatibility == RecognizerCompatibilityStatus.PROCESSOR_ARCHITECTURE_NOT_SUPPORTED) {
            ToastUtils.showShortToast("BlinkID is not supported on current processor architecture!")
        } else {
            ToastUtils.showShortToast("BlinkID is not supported! Reason: " + recognizerCompatibility.name)
        }
    }

    private fun showConfirmDialog() {
        confirmDialog?.apply {
            // Confirm starts recognition, while cancel only closes the sheet and leaves this
            // screen open.
            setConfirmCallback {
                startRecognition()
                dismiss()
            }
            setCancelCallback {
                dismiss()
            }
            show(supportFragmentManager, "samoresqdialog")
        }
    }

    private fun showRetryDialog() {
        retryDialog?.apply {
            // Same flow as the confirm sheet, so a user whose postal code did not match can scan
            // again.
            setConfirmCallback {
                startRecognition()
                dismiss()
            }
            setCancelCallback {
                dismiss()
            }
            show(supportFragmentManager, "samoretryveridialog")
        }
    }

    private fun launchScan() {
        val scanOptions = BlinkIdScanOptions(recognizerBundle)
        Analytics.logEvent("scan_id_window")
        ScanLauncher.launch(this, scanRequestCode, scanOptions)
        // If no scanner result arrives within 20000 ms, the pop-up screen opens; onActivityResult
        // removes this pending callback.
        handler.postDelayed({
            openPopUp()
        }, 20000)
    }
    private fun openPopUp() {
        val intent = Intent(this, PopUpActivity::class.java)
        startActivity(intent)
    }
    private val handler = Handler(Looper.getMainLooper())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            // Any result from the scanner, successful or not, cancels the pending pop-up.
            handler.removeCallbacksAndMessages(null)
            if (resultCode == RESULT_OK && data != null) {
                Analytics.logEvent("scan_id_success")
                // Loading the intent fills in the result of the recognizer the bundle was built
                // with, so both must still be the pair created in startRecognition.
                recognizerBundle!!.loadFromIntent(data)
                val result: BlinkIdSingleSideRecognizer.Result = recognizer!!.result
                // Results that are not Valid do nothing: there is no purchase and no retry sheet,
                // and the screen stays open.
                if (result.resultState == Recognizer.Result.State.Valid) {
                    // Only the five-digit ZIP prefix is compared
                    val postalCode: String = if (result.addressInfo.postalCode.length > 5) {
                        result.addressInfo.postalCode.substring(0, 5)
                    } else {
                        result.addressInfo.postalCode
                    }
                    // For example, 904011234 is cut to 90401 and matches, while a four-digit code
                    // is kept whole, matches nothing and leads to the retry sheet.
                    if (postalCodes.contains(postalCode)) {
                        viewModel.buyMembership(token, selectedOptionId, BuyMembership(false))
                    } else {
                        showRetryDialog()
                    }
                }
            } else {
                // A cancelled scan or a result without data closes the screen.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVeoPassBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Postal codes accepted for the local pass
        postalCodes.add("90401")
        postalCodes.add("90402")
        postalCodes.add("90403")
        postalCodes.add("90404")
        postalCodes.add("90405")

        // The progress bar follows loading, which is set to true below before the options request
        // and cleared by the options observer.
        viewModel.loading.observe(this, { visible ->
            binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
        })
        binding.toolbar.title.text = getString(R.string.str_local_passes)
        viewModel.loading.value = true
        binding.samoImg.setImageResource(R.drawable.unchecked_radio_button)
        observeViewModel()
        binding.toolbar.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.samoLay.setOnClickListener { onScanClicked(it) }
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 123 is the request code used in startRecognition.
        if (requestCode == 123) {
            // Handle the result of the permission request

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                val readImagePermission =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                    readImagePermission == PackageManager.PERMISSION_GRANTED
                ) {
                    launchScan()
                } else {
                    finish()
                }
            } else {
                val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                val readExternalPermission =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                val writeExternalPermission =
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                    readExternalPermission == PackageManager.PERMISSION_GRANTED &&
                    writeExternalPermission == PackageManager.PERMISSION_GRANTED
                ) {
                    launchScan()
                } else {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        connectionLiveData = ConnectionLiveData(this)
        // Shows the lost-connection banner while offline and hides it once connected. A new
        // ConnectionLiveData is created and observed on every resume.
        connectionLiveData.observe(this) { isConnected ->
            binding.popupLostConnection.root.visibility = if (isConnected) View.GONE else View.VISIBLE
        }
    }
}
