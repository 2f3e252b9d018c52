// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import androidx.annotation.Keep;

import com.microblink.blinkid.image.Image;

/** Handed to the engine, which calls it with each dewarped image. */
final class NativeDewarpedImageCallback {

    DewarpedImageCallback callback;

    NativeDewarpedImageCallback(DewarpedImageCallback callback) {
        this.callback = callback;
    }

    @Keep
    void onDewarpedImage(Image image) {
        if (callback != null) {
            callback.onDewarpedImage(image);
        }
    }
}
