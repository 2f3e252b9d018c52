// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.entities.recognizers.blinkcard;

/** A date read from a card, kept as the text it was read from. */
public final class DateResult {

    private final String originalDateStringResult;

    DateResult(String originalDateStringResult) {
        this.originalDateStringResult = originalDateStringResult;
    }

    public String getOriginalDateStringResult() {
        return originalDateStringResult;
    }
}
