// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package com.microblink.blinkcard.entities.recognizers.blinkcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkcard.entities.recognizers.Recognizer;

/** Reads a payment card. Its result is filled by the engine only, which needs a valid licence. */
public final class BlinkCardRecognizer extends Recognizer<BlinkCardRecognizer.Result> {

    public static final Parcelable.Creator<BlinkCardRecognizer> CREATOR = new Parcelable.Creator<BlinkCardRecognizer>() {
        @Override
        public BlinkCardRecognizer createFromParcel(Parcel source) {
            BlinkCardRecognizer recognizer = new BlinkCardRecognizer();
            recognizer.result.readFromParcel(source);
            return recognizer;
        }

        @Override
        public BlinkCardRecognizer[] newArray(int size) {
            return new BlinkCardRecognizer[size];
        }
    };

    private final Result result = new Result();

    @Override
    public Result getResult() {
        return result;
    }

    @Override
    public void consumeResult(Recognizer<?> other) {
        if (other == this) {
            return;
        }
        if (!(other instanceof BlinkCardRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BlinkCardRecognizer");
        }
        result.copyFrom(((BlinkCardRecognizer) other).result);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        result.writeToParcel(dest);
    }

    public static final class Result extends Recognizer.Result {

        /**
         * Nothing here sets these except copyFrom and a parcel, so a new result stays Empty; in
         * the SDK a scan fills them.
         */
        private State state = State.Empty;
        private String cardNumber = "";
        private String cvv = "";
        private String expiryDate = "";

        @Override
        public State getResultState() {
            return state;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCvv() {
            return cvv;
        }

        public DateResult getExpiryDate() {
            return new DateResult(expiryDate);
        }

        void copyFrom(Result other) {
            state = other.state;
            cardNumber = other.cardNumber;
            cvv = other.cvv;
            expiryDate = other.expiryDate;
        }

        void writeToParcel(Parcel dest) {
            dest.writeInt(state.ordinal());
            dest.writeString(cardNumber);
            dest.writeString(cvv);
            dest.writeString(expiryDate);
        }

        void readFromParcel(Parcel source) {
            state = State.values()[source.readInt()];
            cardNumber = source.readString();
            cvv = source.readString();
            expiryDate = source.readString();
        }
    }
}
