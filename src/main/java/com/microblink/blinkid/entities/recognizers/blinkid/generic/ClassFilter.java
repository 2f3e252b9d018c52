package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcelable;

import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;

/**
 * <p>Interface for implementing user defined document filtering callback.</p>
 * <p>A classified document is accepted if this filter returns true for its class info.</p>
 */

public interface ClassFilter extends Parcelable {
    /**
     * Returning false rejects the document for that class info.
     */
    boolean accept (ClassInfo classInfo);
}
