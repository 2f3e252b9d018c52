// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.entities.recognizers;

import android.os.Parcelable;

public abstract class Recognizer<R extends Recognizer.Result> implements Parcelable {

    public abstract R getResult();

    /** Takes over the result of the same recognizer returned by the scan screen. */
    public abstract void consumeResult(Recognizer<?> other);

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract static class Result {

        public enum State {
            Empty,
            Uncertain,
            Valid,
            StageValid
        }

        public abstract State getResultState();
    }
}
