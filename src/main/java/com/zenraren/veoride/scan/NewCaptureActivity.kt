/*
 * Runs the vehicle scan screen. A CameraX preview and image analysis stream feed barcodes to
 * barcodeAnalyzer, which takes a vehicle number out of the barcode text. In report-issue mode it
 * hands the number straight back; otherwise it asks ScanViewModel to look it up. The lookup result
 * seen in observeViewModel, and a number typed on EnterVehicleNumberActivity and returned through
 * requestForResultLauncher, both become a sticky EventBus event chosen by the ride flags read in
 * initFromIntent, and then the activity finishes. A number already in vehicleNumberList opens
 * DuplicateVehicleNumberActivity instead. The analyzer is detached after a match and on pause, and
 * reattached on resume or after a lookup error.
 */
package com.zenraren.veoride.scan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.mlkit.vision.barcode.common.Barcode
import com.zenraren.veoride.R
import com.zenraren.veoride.WebViewActivity
import com.zenraren.veoride.base.BaseActivity
import com.zenraren.veoride.base.models.GenericResponse
import com.zenraren.veoride.help.ui.MavenoidActivity
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.message.EventWithBody
import com.zenraren.veoride.scan.enter.DuplicateVehicleNumberActivity
import com.zenraren.veoride.scan.enter.EnterVehicleNumberActivity
import com.zenraren.veoride.unlock.model.VehicleData
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.NoticeDialogUtil
import com.zenraren.veoride.utils.ToastUtils
import app.binding.CaptureBinding
import location.LocationTracker
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import scanner.LifecycleHelper
import scanner.ScanHelper
import scanner.TorchController
import timber.log.Timber

class NewCaptureActivity : BaseActivity() {
    /**
     * Registered in onCreate and launched by openEnterVehicleNumber; its callback handles the
     * number the user typed on the manual entry screen.
     */
    private lateinit var requestForResultLauncher: ActivityResultLauncher<Intent>
    private var scanHelper: ScanHelper? = null
    private var torchController: TorchController? = null
    /**
     * Created in startCamera, so it stays null until the posted camera setup runs; every use goes
     * through a safe call.
     */
    private var imageAnalysis: ImageAnalysis? = null
    private var helmetDisplay = false
    private var groupRide = false
    private var licenseNotVerified = false
    /**
     * Defaults to true both here and when the is_host extra is missing. It only matters for group
     * rides with an unverified licence, where it picks the host event over the rider event.
     */
    private var isHost = true
    /**
     * Vehicle numbers already taken in this ride; a scanned or typed number equal to any entry
     * counts as a duplicate and is not looked up.
     */
    private lateinit var vehicleNumberList: LongArray
    private val viewModel: ScanViewModel by viewModels()
    /**
     * When true the screen only returns the scanned number, by broadcast and a SCAN_SUCCESS event,
     * and never calls the view model lookup.
     */
    private var reportIssue = false
    private var lifecycleHelper: LifecycleHelper? = null
    lateinit var connectionLiveData: ConnectionLiveData

    private lateinit var binding: CaptureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CaptureBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Posting defers startCamera until after onCreate returns and the view is attached,
            // since it reads cameraView.display. By then initFromIntent has also created
            // torchController, which startCamera hands the camera control to.
            binding.cameraView.post { startCamera() }
        } else {
            // Without camera permission nothing is bound, so imageAnalysis stays null and no
            // barcode is ever analysed.
            NoticeDialogUtil.showNoCameraPermissionDialog(this,supportFragmentManager)
        }

        // Result launchers must be registered before the activity reaches STARTED, which is why
        // this happens in onCreate rather than when the button is tapped.
        requestForResultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    Analytics.logEvent("qr_code_scan", null)
                    val vehicleDataBundle =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) result.data
                            ?.getParcelableExtra(
                                "bundle_vehicle_data",
                                VehicleData::class.java
                            ) else result.data
                            ?.getParcelableExtra<VehicleData>("bundle_vehicle_data")
                    if (vehicleDataBundle?.vehicleNumber != null) {
                        val vehicleNumberLong: Long = vehicleDataBundle.vehicleNumber!!
                        var skip = false
                        // Linear search. For example, with the list [1234567, 7654321] and a typed
                        // 7654321, skip becomes true on the second entry.
                        for (num in vehicleNumberList) {
                            if (vehicleNumberLong == num) {
                                skip = true
                                break
                            }
                        }
                        if (!skip) {
                            // The event depends on the flags. An unverified licence with groupRide
                            // false gives the single rider event; with groupRide true, isHost
                            // picks the host or the rider variant. A verified licence picks the
                            // single or the group vehicle info event.
                            val event: EventWithBody<Any> = if (licenseNotVerified) {
                                if (!groupRide) {
                                    EventWithBody("verify_license_after_scan_single_rider")
                                } else if (isHost) {
                                    EventWithBody("verify_license_after_scan_group_ride_host")
                                } else {
                                    EventWithBody("verify_license_after_scan_group_rider")
                                }
                            } else {
                                if (!groupRide) {
                                    EventWithBody("get_vehicle_info_after_scan_success")
                                } else {
                                    EventWithBody("get_group_vehicle_info_after_scan_success")
                                }
                            }
                            event.eventData = vehicleDataBundle
                            // postSticky keeps the event for subscribers that register later, so
                            // the screen shown after finish() still receives it.
                            EventBus.getDefault().postSticky(event)
                            finish()
                        } else {
                            // The duplicate screen opens on top while this activity stays alive,
                            // and no event is posted.
                            val intent = Intent(
                                this@NewCaptureActivity,
                                DuplicateVehicleNumberActivity::class.java
                            )
                            startActivity(intent)
                        }
                    }
                }
            }

        // Sets the flags and vehicleNumberList that both callbacks above and the analyzer read; it
        // runs before the posted startCamera, so no frame is analysed before it.
        initFromIntent()
        setupClickListeners()
        observeViewModel()

    }

    private fun observeViewModel() {
        viewModel.result.observe(this) { response: GenericResponse<VehicleData?>? ->
            if (response != null) {
                // Chosen with the same table as the manual entry callback, but only posted when
                // the lookup succeeds.
                val event: EventWithBody<Any>
                if (licenseNotVerified) {
                    event = if (!groupRide) {
                        EventWithBody("verify_license_after_scan_single_rider")
                    } else if (isHost) {
                        EventWithBody("verify_license_after_scan_group_ride_host")
                    } else {
                        EventWithBody("verify_license_after_scan_group_rider")
                    }
                } else {
                    if (!groupRide) {
                        event = EventWithBody("get_vehicle_info_after_scan_success")
                    } else {
                        event = EventWithBody("get_group_vehicle_info_after_scan_success")
                    }
                }
                // Success needs both code 0 and data. A response with code 0 but null data is not
                // 8004, so it ends in the failed event.
                if (response.code == 0 && response.data != null) {
                    event.eventData = response.data
                    EventBus.getDefault().postSticky(event)
                    finish()
                } else {
                    // Code 8004 posts the under-maintenance event, in its group ride variant when
                    // groupRide is set; both branches finish the screen.
                    if (response.code == 8004) {
                        if (!groupRide) {
                            EventBus.getDefault().postSticky(Event("event_vehicle_under_maintenance"))
                        } else {
                            EventBus.getDefault().postSticky(Event("event_gr_vehicle_under_maintenance"))
                        }
                        finish()
                    } else {
                        if (!groupRide) {
                            EventBus.getDefault().postSticky(Event("event_get_vehicle_info_failed"))
                        } else {
                            EventBus.getDefault().postSticky(Event("event_get_gr_vehicle_info_failed"))
                        }
                        finish()
                    }
                }
            }
        }
        // The analyzer also shows the progress bar directly when it starts a lookup; this observer
        // hides it again when loading ends.
        viewModel.loading.observe(this) { loading: Boolean? ->
            binding.progressBar.visibility =
                if (loading == true) View.VISIBLE else View.GONE
        }
        // The analyzer was cleared when the number matched, so reattaching it here lets the user
        // scan again after the failed request.
        viewModel.error.observe(this) { error: Exception? ->
            if (error != null) {
                ToastUtils.showShortToast(
                    getString(R.string.no_internet)
                )
                imageAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(this), barcodeAnalyzer)
            }
        }
    }

    private fun initFromIntent() {
        if (intent == null) return
        val intent = intent
        helmetDisplay = intent.getBooleanExtra("helmetDisplay", false)
        groupRide = intent.getBooleanExtra("groupRide", false)
        // A missing extra gives an empty array, so no number counts as a duplicate.
        vehicleNumberList = intent.getLongArrayExtra("vehicleNumberList") ?: LongArray(0)
        licenseNotVerified = intent.getBooleanExtra("license_not_verified", false)
        isHost = intent.getBooleanExtra("is_host", true)
        reportIssue = intent.getBooleanExtra("bundle_is_report_issue", false)
        // Report-issue mode hides both the manual entry and the report buttons and retitles the
        // toolbar.
        if (reportIssue) {
            binding.toolbar.title.setText(R.string.str_title_report_issue)
            binding.enterBikeNumberButton.setVisibility(View.GONE)
            binding.reportIssueButton.visibility = View.GONE
        }
        binding.needHelmet.setOnClickListener { view: View? -> openSafetyGuide() }
        binding.needHelmet.visibility =
            if (helmetDisplay) View.VISIBLE else View.GONE
        // scanHelper may also be recreated in onResume if it is null there.
        scanHelper = ScanHelper(this)
        lifecycleHelper = LifecycleHelper(this)
        torchController = TorchController(this)
    }

    private fun setupClickListeners() {
        binding.torchButton.setOnClickListener { v: View? -> toggleTorch() }
        binding.enterBikeNumberButton.setOnClickListener { v: View? -> openEnterVehicleNumber() }
        binding.toolbar.backButton.setOnClickListener { v: View? -> onBackClick() }
        binding.toolbar.closeButton.setOnClickListener { v: View? -> onCloseClick() }
        binding.reportIssueButton.setOnClickListener { v: View? -> openHelp() }
    }

    private fun toggleTorch() {
        val torch = torchController ?: return
        val enable: Boolean
        // The on/off state is read from the controller, but the camera is switched through
        // imageCapture's bound camera, which is null before startCamera binds it.
        if (torch.isTorchOn()) {
            imageCapture.camera?.cameraControl?.enableTorch(false)
            enable = false
        } else {
            imageCapture.camera?.cameraControl?.enableTorch(true)
            enable = true
        }
        // Records the new state so the next tap flips it back.
        torch.setTorch(enable)
    }

    private fun openEnterVehicleNumber() {
        val intent = Intent(this@NewCaptureActivity, EnterVehicleNumberActivity::class.java)
        // The result arrives in the callback registered in onCreate, not here.
        requestForResultLauncher.launch(intent)
    }

    private fun onBackClick() {
        finish()
    }

    private fun onCloseClick() {
        finish()
    }

    private fun openHelp() {
        val intent = Intent(this@NewCaptureActivity, MavenoidActivity::class.java)
        startActivity(intent)
    }

    private fun openSafetyGuide() {
        val intent = Intent(this@NewCaptureActivity, WebViewActivity::class.java)
        intent.putExtra("url", "https://www.santamonica.com/how-to-safely-scooter-in-santa-monica/")
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // The no-internet overlay is shown while the observed connection reports false and hidden
        // when it reports true.
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this) { isConnected: Boolean ->
            if (!isConnected) {
                binding.noInternetLayout.root.visibility = View.VISIBLE
            } else {
                binding.noInternetLayout.root.visibility = View.GONE
            }
        }

        if (scanHelper == null) {
            scanHelper = ScanHelper(this)
        }
        scanHelper?.onResume()
        // Reattaches the analyzer that onPause or a match cleared. Before the camera setup has
        // run, imageAnalysis is null and this does nothing.
        imageAnalysis?.setAnalyzer(ContextCompat.getMainExecutor(this), barcodeAnalyzer)
    }

    private val cameraPermissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * On API 31 and later the two Bluetooth runtime permissions are appended, giving five entries
     * instead of three.
     */
    private val requiredPermissions: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            cameraPermissions + Manifest.permission.BLUETOOTH_CONNECT + Manifest.permission.BLUETOOTH_SCAN
        } else cameraPermissions

    /**
     * Bound in startCamera; its camera property is how toggleTorch and the torch controller reach
     * the camera control.
     */
    private val imageCapture = ImageCapture.Builder()
        .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
        .build()

    private val barcodeAnalyzer: ScanAnalyzer =
        ScanAnalyzer { barcodes: List<Barcode>? ->
            if (barcodes != null) {
                for (barcode in barcodes) {
                    // Barcodes without a raw value are skipped, and later barcodes in the same
                    // frame are still checked.
                    val content = barcode.rawValue ?: continue
                    // vehicle numbers are runs of at least seven digits
                    val scanText = Regex("\\d{7,}").find(content)?.value
                    // Only the first run is taken: "VR-12345678-A" yields "12345678", while
                    // "123456" has no match and the loop moves to the next barcode.
                    if (scanText != null) {
                        // Stops further frames from reaching the analyzer; the error observer or
                        // onResume attaches it again.
                        imageAnalysis?.clearAnalyzer()
                        // In report-issue mode the number string is sent as a broadcast with
                        // action scan_success and as a sticky SCAN_SUCCESS event, and the screen
                        // closes without a lookup.
                        if (reportIssue) {
                            val intent = Intent()
                            intent.putExtra("bundle_vehicle_number", scanText)
                            intent.action = "scan_success"
                            sendBroadcast(intent)
                            binding.enterBikeNumberButton.visibility = View.GONE
                            binding.reportIssueButton.visibility = View.GONE
                            val event = EventWithBody<Any>("SCAN_SUCCESS")
                            event.eventData = scanText
                            EventBus.getDefault().postSticky(event)
                            finish()
                            continue
                        } else {
                            binding.enterBikeNumberButton.visibility = View.VISIBLE
                            binding.reportIssueButton.visibility = View.VISIBLE
                        }
                        if (!TextUtils.isEmpty(scanText)) {
                            var skip = false
                            for (num in vehicleNumberList) {
                                // A run longer than 19 digits, such as 20 nines, exceeds Long's
                                // maximum 9223372036854775807, so toLong throws. The catch moves
                                // to the next entry, so such a number never counts as a duplicate.
                                try {
                                    if (scanText.toLong() == num) {
                                        skip = true
                                        break
                                    }
                                } catch (e: Exception) {
                                    continue
                                }
                            }
                            if (!skip) {
                                binding.progressBar.visibility = View.VISIBLE
                                try {
                                    // Sends the number with the last known location; the answer
                                    // arrives through the result, loading and error observers.
                                    viewModel.scanVehicle(
                                        scanText.toLong(),
                                        LocationTracker.getInstance().getLastLocation()
                                    )
                                } catch (e: NumberFormatException) {
                                    if (!groupRide) {
                                        EventBus.getDefault().postSticky(Event("event_unable_to_recognize_vehicle"))
                                    } else {
                                        EventBus.getDefault()
                                            .postSticky(Event("event_gr_unable_to_recognize_vehicle"))
                                    }
                                    finish()
                                }
                            } else {
                                // The duplicate screen opens while the analyzer stays cleared;
                                // onResume reattaches it when the user returns.
                                startActivity(Intent(this,DuplicateVehicleNumberActivity::class.java))
                            }
                        }
                    }
                }
            }
        }

    override fun onPause() {
        // Each cleanup step sits in its own try so one failure does not skip the rest, and
        // super.onPause always runs; the torch is turned off when the screen leaves the
        // foreground.
        try {
            torchController?.setTorch(false)
        } catch (e: Exception) {
        }
        try {
            imageAnalysis?.clearAnalyzer()
        } catch (e: Exception) {
        }
        try {
            scanHelper?.onPause()
        } catch (e: Exception) {
        }
        try {
            lifecycleHelper?.close()
        } catch (e: java.lang.Exception) {
        }
        super.onPause()
    }

    override fun onDestroy() {
        scanHelper?.shutdown()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the launch extras into the saved state, using the same defaults as
        // initFromIntent.
        outState.putBoolean(
            "bundle_is_report_issue",
            intent.getBooleanExtra("bundle_is_report_issue", false)
        )
        outState.putBoolean(
            "helmetDisplay",
            intent.getBooleanExtra("helmetDisplay", false)
        )
        outState.putBoolean(
            "groupRide",
            intent.getBooleanExtra("groupRide", false)
        )
        outState.putLongArray(
            "vehicleNumberList",
            intent.getLongArrayExtra("vehicleNumberList")
        )
        outState.putBoolean(
            "license_not_verified",
            intent.getBooleanExtra("license_not_verified", false)
        )
        outState.putBoolean(
            "is_host",
            intent.getBooleanExtra("is_host", true)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    fun startCamera() {
        // getRealMetrics reports the full display size, including system bar areas.
        val metrics = DisplayMetrics()
        binding.cameraView.display.getRealMetrics(metrics)
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        var preview = Preview.Builder()
            .setTargetResolution(Size(metrics.widthPixels, metrics.heightPixels))
            .build()
        // Wide screens are capped: a 1440-pixel-wide display asks for 1080x1920, while a 720x1280
        // display asks for its own 720x1280.
        if (metrics.widthPixels >= 1080) {
            preview = Preview.Builder()
                .setTargetResolution(Size(1080, 1920))
                .build()
        }
        preview.setSurfaceProvider(binding.cameraView.surfaceProvider)
        // The main executor runs both the analyzer and the provider listener, so their callbacks
        // may touch views directly.
        val executor = ContextCompat.getMainExecutor(this)
        Regex("\\d{7,}")
        if (metrics.widthPixels >= 1080) {
            imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080, 1920))
                .build()
        } else {
            imageAnalysis = ImageAnalysis.Builder()
                .setTargetResolution(Size(metrics.widthPixels, metrics.heightPixels))
                .build()
        }
        imageAnalysis?.setAnalyzer(executor, barcodeAnalyzer)
        // Runs once the camera provider future completes; get() then returns without blocking.
        cameraProviderFuture.addListener({
            val pCProvider = cameraProviderFuture.get()
            val cameraSelectorBuilder = CameraSelector.Builder()
            // The back camera is preferred and the front camera is the fallback; with neither, the
            // exception is thrown from this listener on the main thread.
            if (pCProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) {
                cameraSelectorBuilder.requireLensFacing(CameraSelector.LENS_FACING_BACK)
            } else if (pCProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) {
                cameraSelectorBuilder.requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            } else {
                throw java.lang.IllegalArgumentException("No available cameras on the device")
            }
            val cameraSelector = cameraSelectorBuilder.build()
            // Clears any earlier bindings before the three use cases are bound together.
            pCProvider.unbindAll()

            // Bound to this activity's lifecycle, so CameraX starts and stops the camera as the
            // activity starts and stops.
            val camera = pCProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview, imageAnalysis)
            // Handed over only after binding, because imageCapture.camera is null until then.
            torchController?.setCameraControl(imageCapture.camera?.cameraControl)

            // Tap to focus, attached once the preview has been measured
            val viewFinder = binding.cameraView
            viewFinder.viewTreeObserver.addOnGlobalLayoutListener(object:
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Waits for the preview to have a real size so the metering factory gets
                    // non-zero dimensions, then removes itself so the touch listener is installed
                    // only once.
                    if (viewFinder.measuredWidth <= 0 || viewFinder.measuredHeight <= 0) return
                    viewFinder.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Together with the ClickableViewAccessibility suppression, performClick keeps
                    // the touch handling visible to accessibility services.
                    binding.cameraView.setOnTouchListener { view: View, event: MotionEvent ->
                        view.performClick()
                        when (event.action) {
                            // Consuming the down event is what makes the matching up event reach
                            // this listener.
                            MotionEvent.ACTION_DOWN -> return@setOnTouchListener true
                            MotionEvent.ACTION_UP -> {
                                // The factory maps view pixels to metering points; a tap at (540,
                                // 960) on a 1080x1920 view is the centre of the surface.
                                val factory = SurfaceOrientedMeteringPointFactory(
                                    binding.cameraView.width.toFloat(),
                                    binding.cameraView.height.toFloat()
                                )
                                val autoFocusPoint = factory.createPoint(event.x, event.y)
                                try {
                                    val cameraControl = camera.cameraControl
                                    val focusMeteringAction =
                                        FocusMeteringAction.Builder(autoFocusPoint, FocusMeteringAction.FLAG_AF)
                                    // Without this call the focus lock would be cancelled after
                                    // CameraX's default duration; with it, the lock holds until
                                    // the next focus action.
                                    focusMeteringAction.disableAutoCancel()
                                    cameraControl.startFocusAndMetering(focusMeteringAction.build())
                                } catch (e: CameraInfoUnavailableException) {
                                    // The failure is only logged; the tap still counts as
                                    // consumed.
                                    Timber.e("ERROR : cannot access camera $e")
                                }
                                return@setOnTouchListener true
                            }
                            else -> return@setOnTouchListener false
                        }
                    }
                }
            })
        }, executor)
    }
}
