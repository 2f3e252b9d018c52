/*
 * Adapter that native code calls when barcode scanning starts. It forwards to the replaceable user
 * callback in its package field and does nothing while that field is null.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

public final class NativeBarcodeScanningStartedCallbackCallback {

    BarcodeScanningStartedCallback callback;

    public NativeBarcodeScanningStartedCallbackCallback(BarcodeScanningStartedCallback clfrCb) {
        callback = clfrCb;
    }

    @Keep
    public void onBarcodeScanningStarted() {
        if(callback != null) {
            callback.onBarcodeScanningStarted();
        }
    }
}
