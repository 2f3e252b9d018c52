package com.microblink.blinkid.entities.recognizers.framegrabber;

import android.os.Parcelable;

import com.microblink.blinkid.image.Image;

/**
 * Allows the user to receive information when framegrabber processes a single frame.
 */
public interface FrameCallback extends Parcelable {

    /**
     * Called when a frame has been processed.
     * @param image image of the processed frame
     * @param areKeypointsDetected whether keypoints were detected in the frame
     * @param confidence confidence value reported for the frame
     */
    void onFrameProcessed(Image image, boolean areKeypointsDetected, double confidence);
}
