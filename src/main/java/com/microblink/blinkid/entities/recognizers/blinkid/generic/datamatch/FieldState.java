/*
 * Pairs one DataMatchField with its DataMatchState, created from native integer ordinals or from a
 * Parcel. writeToParcel writes the field ordinal and then the state ordinal. The private Parcel
 * constructor reads them in that same order, so the two must change together.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic.datamatch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.blinkid.entities.recognizers.blinkid.DataMatchState;

public class FieldState implements Parcelable {

    public static final Creator<FieldState> CREATOR = new Creator<FieldState>() {
        @Override
        public FieldState createFromParcel(Parcel in) {
            return new FieldState(in);
        }

        @Override
        public FieldState[] newArray(int size) {
            return new FieldState[size];
        }
    };

    private final DataMatchField matchField;
    private final DataMatchState state;

    public FieldState(DataMatchField matchField, DataMatchState state) {
        this.matchField = matchField;
        this.state = state;
    }

    @Keep
    @NonNull
    public static FieldState createFromNative(int matchField, int state) {
        // Each int indexes its enum's values(), so 0 selects the first declared constant. An
        // out-of-range value throws ArrayIndexOutOfBoundsException.
        return new FieldState(DataMatchField.values()[matchField], DataMatchState.values()[state]);
    }

    public DataMatchField getMatchField() {
        return matchField;
    }

    public DataMatchState getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only CREATOR reaches this constructor, since it is private.
     */
    private FieldState(Parcel in) {
        matchField = DataMatchField.values()[in.readInt()];
        state = DataMatchState.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(matchField.ordinal());
        dest.writeInt(state.ordinal());
    }
}
