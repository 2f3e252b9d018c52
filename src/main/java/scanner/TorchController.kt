/*
 * setTorch records the wanted state even before a CameraControl is set; the torch itself only
 * switches when a control is present.
 */
package scanner

import android.app.Activity
import androidx.camera.core.CameraControl

/** The scanner's torch: its state, and the camera control that switches it once the camera is bound. */
class TorchController(activity: Activity) {
    private var torchOn = false
    private var cameraControl: CameraControl? = null

    fun isTorchOn(): Boolean = torchOn

    fun setTorch(on: Boolean) {
        torchOn = on
        cameraControl?.enableTorch(on)
    }

    fun setCameraControl(control: CameraControl?) {
        cameraControl = control
    }
}
