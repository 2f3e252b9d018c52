package com.microblink.blinkid.entities.recognizers.classifier;

import android.os.Parcelable;

/**
 * Allows the user to get informed about the outcome of document classification.
 */
public interface ClassifierCallback extends Parcelable {

    /**
     * Called when a classification attempt has been made.
     * @param classSelected whether the document has been classified as one of the supplied classes
     */
    void onClassificationResult(boolean classSelected);
}
