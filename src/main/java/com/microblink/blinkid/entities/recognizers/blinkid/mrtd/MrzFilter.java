/*
 * Parcelable predicate that decides whether an MrzResult is accepted.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.mrtd;

import android.os.Parcelable;

public interface MrzFilter extends Parcelable {
    boolean accept(MrzResult result);
}
