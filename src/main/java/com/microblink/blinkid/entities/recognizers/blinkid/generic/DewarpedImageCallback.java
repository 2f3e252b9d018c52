package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.blinkid.image.Image;

/**
 * Interface for implementing callback that is invoked when dewarped image is available
 */
public interface DewarpedImageCallback extends Parcelable {

    /**
     * Called when dewarped image is available
     *
     * @param image dewarped image available
     */
    void onDewarpedImage(Image image);
}
