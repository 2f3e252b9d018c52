/*
 * Base state callback for a camera capture session that logs each move to active, ready or closed
 * under the SessionLogTag tag, after passing the event to the superclass; subclasses still supply
 * onConfigured and onConfigureFailed.
 */
package com.microblink.blinkcard.secured;

import android.hardware.camera2.CameraCaptureSession;

import com.microblink.blinkcard.util.Log;

abstract class LoggingSessionCallback extends CameraCaptureSession.StateCallback {

    @Override
    public void onActive(CameraCaptureSession session) {
        super.onActive(session);
        Log.log(SessionLogTag.class, "Session is now active");
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        super.onClosed(session);
        Log.log(SessionLogTag.class, "Session is now closed");
    }

    @Override
    public void onReady(CameraCaptureSession session) {
        super.onReady(session);
        Log.log(SessionLogTag.class, "Session is now ready");
    }
}
