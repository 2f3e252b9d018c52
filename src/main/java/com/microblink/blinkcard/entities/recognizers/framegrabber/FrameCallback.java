/*
 * Declares a parcelable callback that receives an image along with a completeness flag and a
 * progress value.
 */
package com.microblink.blinkcard.entities.recognizers.framegrabber;

import android.os.Parcelable;

import com.microblink.blinkcard.image.Image;

public interface FrameCallback extends Parcelable {
    void onFrame( Image image, boolean completeStateUpdate,  double progress );
}
