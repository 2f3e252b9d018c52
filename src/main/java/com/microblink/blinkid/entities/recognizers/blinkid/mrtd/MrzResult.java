/*
 * Holds a long handle and a source object, with no accessors for either.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.mrtd;

public final class MrzResult {

    private long handle;

    private Object source;

    public MrzResult(long handle, Object source) {
        this.handle = handle;
        this.source = source;
    }
}
