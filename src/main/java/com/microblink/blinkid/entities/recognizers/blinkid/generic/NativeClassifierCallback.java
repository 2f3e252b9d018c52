/*
 * Adapter that native code calls with whether the document is supported. It passes the flag to the
 * user callback's onClassificationResult and does nothing when no callback is set.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback;

final class NativeClassifierCallback {
    ClassifierCallback callback;

    public NativeClassifierCallback(ClassifierCallback clfrCb) {
        callback = clfrCb;
    }
    @Keep
    public void onDocumentSupportStatus(boolean isSupported) {
        if(callback != null){
            callback.onClassificationResult(isSupported);
        }
    }
}
