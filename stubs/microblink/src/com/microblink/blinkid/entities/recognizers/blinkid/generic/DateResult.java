// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import dates.Date;
import dates.DateHolder;

/** A date read from a document, with the text it was read from. */
public final class DateResult implements DateHolder {

    private final Date date;
    private final String originalDateStringResult;

    public DateResult(Date date, String originalDateStringResult) {
        this.date = date;
        this.originalDateStringResult = originalDateStringResult;
    }

    @Override
    public Date getDate() {
        return date;
    }

    public String getOriginalDateStringResult() {
        return originalDateStringResult;
    }
}
