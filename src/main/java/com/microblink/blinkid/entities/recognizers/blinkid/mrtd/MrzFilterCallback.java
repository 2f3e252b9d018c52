/*
 * Binds one MrzFilter to one MrzResult, so a caller holding only this object can ask through
 * mrzFilter whether that result passes.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.mrtd;

import androidx.annotation.Keep;

final class MrzFilterCallback {
    MrzFilter filter;
    private MrzResult result;

    MrzFilterCallback(MrzFilter filter, MrzResult result) {
        this.filter = filter;
        this.result = result;
    }

    @Keep
    public boolean mrzFilter() {
        return this.filter.accept(this.result);
    }
}
