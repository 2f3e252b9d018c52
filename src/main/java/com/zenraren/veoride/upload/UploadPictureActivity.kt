/*
 * Runs a camera screen that captures a parking photo, shows it for approval, and hands it to a
 * background upload. onCreate sets up the camera sizes, the capture listener, the permission
 * request, the intent extras and the button handlers. A capture is written to a fixed cache file
 * that onConfirmClick later checks and passes by path to UploadImageWorker through WorkManager,
 * gated on a connected network. Confirming posts an end-ride event on EventBus, guest or normal,
 * and finishes whether or not an upload was queued. onResume turns the flash off and shows a
 * lost-connection popup while connectivity is down.
 */
package com.zenraren.veoride.upload

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.size.SizeSelectors
import com.zenraren.veoride.R
import com.zenraren.veoride.base.BaseActivity2
import com.zenraren.veoride.message.Event
import com.zenraren.veoride.utils.Analytics
import com.zenraren.veoride.utils.ConnectionLiveData
import com.zenraren.veoride.work.UploadImageWorker
import app.binding.ActivityUploadPictureBinding
import org.greenrobot.eventbus.EventBus
import java.io.File

class UploadPictureActivity : BaseActivity2() {

    private lateinit var binding: ActivityUploadPictureBinding
    private var rideId: Long = 0
    private var photoId: Int = 0
    private var flashOn = false
    /**
     * Selects the lock warning instead of the usual parking instructions.
     */
    private var lockAvailability = false
    /**
     * Selects which end-ride event is posted when the screen closes through confirm.
     */
    private var guestRide = false
    lateinit var connectionLiveData: ConnectionLiveData
    lateinit var parkingLinesView: ParkingLinesView
    lateinit var previewWindow: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUploadPictureBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        previewWindow = findViewById(R.id.fl_preview_window)
        parkingLinesView = findViewById(R.id.parking_lines_view)
        // The mask view needs the frame to place its cutout; without this call it draws nothing.
        parkingLinesView.setPreviewWindow(previewWindow)
        binding.toolbarBinding.headerTextview.text = ""

        binding.cameraView.setLifecycleOwner(this)

        // Limit picture and preview sizes, falling back to the smallest available size
        val metrics = DisplayMetrics()
        // Each limit is half a screen dimension, e.g. a 1080x2280 screen gives 540 and 1140.
        windowManager?.defaultDisplay?.getMetrics(metrics)
        val widthSelector = SizeSelectors.maxWidth(metrics.widthPixels / 2)
        val heightSelector = SizeSelectors.maxWidth(metrics.heightPixels / 2)
        val defaultSize = SizeSelectors.and(widthSelector, heightSelector)
        // If no camera size passes both limits, the or falls back to the smallest size, so a size
        // is still chosen.
        val aspectRatio = SizeSelectors.or(defaultSize, SizeSelectors.smallest())

        binding.cameraView.setPictureSize(aspectRatio)
        binding.cameraView.setPreviewStreamSize(aspectRatio)


        binding.cameraView.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                // Every capture overwrites this same file, and onConfirmClick reads the same path,
                // so both strings must stay identical.
                val file = File(cacheDir.toString() + "/" + "photo" + ".jpg")

                // Runs asynchronously; on a decoded bitmap it swaps the capture buttons for
                // retake/use and shows the still.
                result.toBitmap { bitmap ->
                    if (bitmap != null) {
                        binding.retakeUsePhotoLayout.setVisibility(View.VISIBLE)
                        binding.takePhotoLayout.setVisibility(View.GONE)
                        binding.imageView.setVisibility(View.VISIBLE)
                        binding.imageView.setImageBitmap(bitmap)
                    }
                }

                // Saving is also asynchronous and a failure is only logged; confirm later checks
                // existence itself.
                result.toFile(file) { file ->
                    if (file == null || !file.exists()) {
                        FirebaseCrashlytics.getInstance().log("save photo file failed")
                    }
                }
            }
        })

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Analytics.logEvent("camera_access")
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), 0
            )
        }

        intent?.apply {
            // Missing extras give -1 here, overwriting the field's initial 0.
            rideId = getLongExtra("bundle_ride_id", -1L)
            photoId = getIntExtra("bundle_photo_id", -1)
            lockAvailability = getBooleanExtra("LOCK_AVAILABILITY", false)
            guestRide = getBooleanExtra("is_guest_ride", false)
        }

        if (lockAvailability) {
            binding.parkingInstructionsTextView.setText(getString(R.string.str_lock_bike_warning))
        } else {
            binding.parkingInstructionsTextView.setText(getString(R.string.str_parking_instructions))
        }

        binding.flashButtonLayout.setOnClickListener { view -> onFlashToggleClick(view) }
        binding.takePicButtonLayout.setOnClickListener { view -> onCaptureClick(view) }
        binding.usePhotoButton.setOnClickListener { view -> onConfirmClick(view) }
        binding.retakeButton.setOnClickListener { view -> onRetakeClick(view) }
        binding.toolbarBinding.backButton.setOnClickListener { view -> onCloseClick(view) }
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume so the torch is off after returning to the screen.
        flashOn = false
        binding.cameraView.setFlash(Flash.OFF)

        // A fresh observer is created each resume and bound to this activity's lifecycle.
        connectionLiveData = ConnectionLiveData(this)
        connectionLiveData.observe(this) { aBoolean ->
            binding.popupLostConnectionBinding.root.setVisibility(if (!aBoolean) View.VISIBLE else View.GONE)
        }
    }

    private fun onFlashToggleClick(view: View) {
        if (!flashOn) {
            // Torch mode keeps the light on continuously rather than firing only at capture.
            binding.cameraView.setFlash(Flash.TORCH)
            flashOn = true
        } else {
            binding.cameraView.setFlash(Flash.OFF)
            flashOn = false
        }
    }

    private fun onCaptureClick(view: View) {
        Analytics.logEvent("park_photo_button_press")
        binding.cameraView.takePicture()
        // Logged right after the request, before the asynchronous picture result arrives.
        Analytics.logEvent("park_photo_taken")
        binding.parkingInstructionsTextView.setVisibility(View.GONE)
    }

    private fun onConfirmClick(view: View) {
        Analytics.logEvent("park_photo_confirm")
        try {
            val photoPath = cacheDir.toString() + "/" + "photo" + ".jpg"
            val file = File(photoPath)
            // With no saved file, the ride still ends and the screen closes, but nothing is
            // uploaded.
            if (!file.exists()) {
                FirebaseCrashlytics.getInstance().log("save photo file not exist")
                if (guestRide)
                    EventBus.getDefault().post(Event("event_end_guest_ride"))
                else
                    EventBus.getDefault().post(Event("event_end_ride"))
                finish()
                return
            }
            val constraints: Constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            // Keys and the upload type value 1 tell the worker which file to send and for which
            // ride.
            val data: Data = Data.Builder().putString(
                "worker_data_photo_path",
                photoPath
            ).putInt("worker_data_upload_type_ride_image", 1).putLong("worker_data_RIDE_ID", rideId).build()

            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(UploadImageWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data).build()

            // Posted before enqueueing, so the ride ends even if the enqueue below throws and is
            // swallowed.
            if (guestRide) {
                EventBus.getDefault().post(Event("event_end_guest_ride"))
            } else {
                EventBus.getDefault().post(Event("event_end_ride"))
            }

            try {
                WorkManager.getInstance()
                    .enqueue(oneTimeWorkRequest)
            } catch (ignored: Exception) {
            }
        } catch (e: Exception) {
            // Any earlier failure still posts the end-ride event, then falls through to finish.
            e.printStackTrace()
            if (guestRide)
                EventBus.getDefault().post(Event("event_end_guest_ride"))
            else
                EventBus.getDefault().post(Event("event_end_ride"))
        }
        finish()
    }

    private fun onRetakeClick(view: View) {
        Analytics.logEvent("park_retake_photo")
        // Retake only restores the capture layout; the cached file stays until the next capture
        // overwrites it.
        if (binding.imageView.getVisibility() == View.VISIBLE) {
            binding.imageView.setVisibility(View.GONE)
        }
        if (binding.retakeUsePhotoLayout.getVisibility() == View.VISIBLE) {
            binding.retakeUsePhotoLayout.setVisibility(View.GONE)
        }
        binding.takePhotoLayout.setVisibility(View.VISIBLE)
        binding.parkingInstructionsTextView.setVisibility(View.VISIBLE)
    }

    private fun onCloseClick(view: View) {
        // Closing turns the flash off and finishes without posting any end-ride event.
        binding.cameraView.setFlash(Flash.OFF)
        flashOn = false
        finish()
    }

}
