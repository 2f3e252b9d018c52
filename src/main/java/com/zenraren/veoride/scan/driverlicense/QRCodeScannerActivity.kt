/*
 * Scans a driver license or state ID barcode with the back camera and records whether the user
 * passes the age check. onCreate checks the runtime permissions and either starts scanning or
 * requests them. startScan waits for the preview view. startCamera then sizes the preview and
 * analysis use cases from the screen width, attaches a barcode analyzer and binds preview, capture
 * and analysis to the activity lifecycle. The analyzer's verdict is stored in prefs, posted as an
 * EventBus event, and ends the activity. The flash button and tap-to-focus act on the bound
 * camera, and a connectivity observer shows or hides a lost-connection popup.
 */
package com.zenraren.veoride.scan.driverlicense

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.binding.QrCodeScannerBinding
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.utils.DateUtils
import com.zenraren.veoride.utils.getBoolean2
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.Executor
import timber.log.Timber
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions

/**
 * Opts the whole activity into CameraX's experimental ImageProxy image access.
 */
@ExperimentalGetImage
class QRCodeScannerActivity : BaseActivity2() {
    private lateinit var binding: QrCodeScannerBinding
    private lateinit var cameraSelector: CameraSelector
    /**
     * Tracks the torch state locally, toggled only by the flash button and never read back from
     * the camera.
     */
    private var torchOn: Boolean = false
    private lateinit var imageAnalysis: ImageAnalysis
    /**
     * Built when the activity is created but only attached to a camera in startCamera. Until then
     * its camera property is null, and the flash button's safe calls do nothing.
     */
    private val imageCapture: ImageCapture = ImageCapture.Builder()
        .setCaptureMode(0).build()
    lateinit var connectionLiveData: ConnectionLiveData
    private var pendingExtras = HashMap<Any, Any>()

    /**
     * The permission set depends on the SDK level. API 33 and above asks for media images plus
     * Bluetooth. API 31 and 32 ask for storage plus Bluetooth. Lower levels ask for camera and
     * storage only. Every entry must be granted before scanning starts.
     */
    private val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
        )
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        binding = QrCodeScannerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        // When permissions are missing, the request uses code 123, which must match
        // @AfterPermissionGranted on startScan so that EasyPermissions calls it once everything is
        // granted.
        if (EasyPermissions.hasPermissions(this, *requiredPermissions)) {

            startScan()
        } else {
            Analytics.logEvent("camera_access")
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.end_ride_str_request_camera_permission),
                123,
                *requiredPermissions
            )
        }

        // When this flag is set, the same barcode scan is presented as an ID card scan. Only the
        // title and notice texts change.
        if(getBoolean2("need_state_id_card_to_start_ride", false)){
            binding.titleTextview.text = getString(R.string.str_id_card_scan)
            binding.notice.text = getString(R.string.scan_id_card_description)
        }
        binding.backButton.setOnClickListener { finish() }

        binding.flashButton.setOnClickListener {
            if (torchOn) {
                imageCapture.camera?.cameraControl?.enableTorch(false)
                torchOn = false
            } else {
                imageCapture.camera?.cameraControl?.enableTorch(true)
                torchOn = true
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions run the method annotated with the matching
        // request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        // A new ConnectionLiveData is created on each resume and observed with the activity as
        // owner. The popup follows connectivity only while the activity is active.
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(
            this,
            Observer { isConnected ->
                if (!isConnected) {
                    binding.lostConnectionPopup.root.visibility = View.VISIBLE
                } else {
                    binding.lostConnectionPopup.root.visibility = View.GONE

                }
            }
        )
    }

    @AfterPermissionGranted(123)
    private fun startScan() {
        // Posting to the preview view defers startCamera until the view is attached, so its
        // display is available for reading metrics.
        binding.cameraPreview.post {
            startCamera()
        }
    }

    private fun startCamera() {
        val displayMetrics = DisplayMetrics()
        binding.cameraPreview.display.getRealMetrics(displayMetrics)

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()

        // For example, a screen 1440 px wide requests 1080x1920, and a 720x1280 screen requests
        // 720x1280. CameraX treats the target as a request and picks the closest supported size.
        val preview = if (displayMetrics.widthPixels >= 1080) {
            Preview.Builder().setTargetResolution(Size(1080, 1920)).build()
        } else {
            Preview.Builder().setTargetResolution(Size(displayMetrics.widthPixels, displayMetrics.heightPixels)).build()
        }
        preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)

        // The main executor runs both the analyzer callback and the provider listener on the UI
        // thread, so they can touch views and call finish().
        val executor: Executor = ContextCompat.getMainExecutor(this)
        imageAnalysis = if (displayMetrics.widthPixels >= 1080) {
            ImageAnalysis.Builder().setTargetResolution(Size(1080, 1920)).build()
        } else {
            ImageAnalysis.Builder()
                .setTargetResolution(Size(displayMetrics.widthPixels, displayMetrics.heightPixels)).build()
        }
        // Each barcode is checked first as a full license, then as a partial state ID, and
        // otherwise produces the not-verified event. Every branch finishes the activity. A null or
        // empty list does nothing. With min_age_to_start_ride at 21, a valid license showing age
        // 25 sets the license flag. At age 19 it is tried as a partial ID and then falls to the
        // error event. If the key is missing, the minimum is 0 and any age passes.
        imageAnalysis.setAnalyzer(
            executor,
            BarcodeAnalyzer { barcodes ->
                barcodes?.forEach { barcode ->
                    if (DateUtils.isValidBarcode(barcode) && DateUtils.getAgeInYears(barcode) >= prefs.getInt(
                            "min_age_to_start_ride",
                            0
                        )
                    ) {
                        prefs.edit()
                            .putBoolean("sp_key_user_driver_license_verified", true).apply()
                        EventBus.getDefault().post(Event("event_show_license_verified"))
                        finish()
                    } else if(DateUtils.isPartialBarcode(barcode) && DateUtils.getAgeInYears(barcode) >= prefs.getInt("min_age_to_start_ride",0)){
                        prefs.edit().putBoolean("sp_key_user_state_id_verified", true).apply()
                        EventBus.getDefault().post(Event("event_show_license_verified"))
                        finish()
                    }else {
                        EventBus.getDefault()
                            .post(Event("event_show_license_not_verified_error_dialog"))
                        finish()
                    }
                }
            },
        )

        cameraProviderFuture.addListener(
            {
                // The listener runs only after the future has completed, so get() returns without
                // blocking.
                val cameraProvider = cameraProviderFuture.get()
                // Unbinding first keeps use cases from an earlier startCamera call from staying
                // bound alongside the new ones.
                cameraProvider.unbindAll()

                // Binding to the activity lifecycle starts and stops the camera with it. Including
                // imageCapture gives the flash button a camera to control.
                val camera = cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageCapture,
                    imageAnalysis,
                )
                val cameraView = binding.cameraPreview
                // Install tap-to-focus once the preview has been laid out
                cameraView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // The metering factory needs the view's real size, so touch handling
                            // waits for a nonzero layout. The listener then removes itself so the
                            // touch handler is installed only once.
                            if (cameraView.measuredWidth > 0 && cameraView.measuredHeight > 0) {
                                cameraView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                binding.cameraPreview.setOnTouchListener(object : View.OnTouchListener {
                                    override fun onTouch(v: View, event: MotionEvent): Boolean {
                                        when (event.action) {
                                            // Returning true on ACTION_DOWN claims the gesture,
                                            // which is what makes the view deliver the matching
                                            // ACTION_UP.
                                            MotionEvent.ACTION_DOWN -> return true
                                            MotionEvent.ACTION_UP -> {
                                                // The factory normalizes touch coordinates against
                                                // the view size. For example, a tap at 540, 960 on a
                                                // 1080x1920 view becomes the centre point 0.5, 0.5.
                                                val factory: MeteringPointFactory =
                                                    SurfaceOrientedMeteringPointFactory(
                                                        binding.cameraPreview.width.toFloat(),
                                                        binding.cameraPreview.height.toFloat(),
                                                    )
                                                val autoFocusPoint =
                                                    factory.createPoint(event.x, event.y)


                                                // disableAutoCancel keeps the focus locked on the
                                                // tapped point until the next tap replaces the
                                                // action.
                                                try {
                                                    camera.cameraControl.startFocusAndMetering(
                                                        FocusMeteringAction.Builder(
                                                            autoFocusPoint,
                                                            FocusMeteringAction.FLAG_AF,
                                                        ).disableAutoCancel().build(),
                                                    )
                                                } catch (e: CameraInfoUnavailableException) {
                                                    // A failure here is only logged, so the tap is
                                                    // consumed without changing focus.
                                                    Timber.e("ERROR : cannot access camera $e")
                                                }

                                                return true
                                            }

                                            else -> return false
                                        }
                                    }
                                })
                            }
                        }
                    },
                )
            },
            executor,
        )
    }
}
