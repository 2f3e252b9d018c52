/*
 * Holds an overall data-match state and an array of per-field states. It is built either from
 * native integer codes or from a Parcel. writeToParcel writes the state's ordinal and then the
 * field array. The Parcel constructor reads them back in the same order and indexes the ordinal
 * into DataMatchState.values(), so both sides need the same enum order.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic.datamatch;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.microblink.blinkid.entities.recognizers.blinkid.DataMatchState;

public class DataMatchResult implements Parcelable {

    public static final Creator<DataMatchResult> CREATOR = new Creator<DataMatchResult>() {
        @Override
        public DataMatchResult createFromParcel(Parcel in) {
            return new DataMatchResult(in);
        }

        @Override
        public DataMatchResult[] newArray(int size) {
            return new DataMatchResult[size];
        }
    };

    private final DataMatchState state;
    private final FieldState[] fieldStates;

    public DataMatchResult(DataMatchState state, FieldState[] fieldStates) {
        this.state = state;
        this.fieldStates = fieldStates;
    }

    @Keep
    @NonNull
    public static DataMatchResult createFromNative(int state, @NonNull FieldState[] fieldStates) {
        // The state int is an index into DataMatchState.values(), so an out-of-range value throws
        // ArrayIndexOutOfBoundsException. The given array is stored as it is.
        return new DataMatchResult(DataMatchState.values()[state], fieldStates);
    }

    public DataMatchState getState() {
        return state;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("DocumentState : ").append(state).append("\n");
        // Each field adds one "field : state" line, so two fields give three lines in total.
        for (FieldState fieldState : fieldStates) {
            sb.append(fieldState.getMatchField()).append(" : ").append(fieldState.getState()).append("\n");
        }
        //removing trailing newline character
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state.ordinal());
        dest.writeParcelableArray(fieldStates, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DataMatchResult(Parcel in) {
        state = DataMatchState.values()[in.readInt()];

        // readParcelableArray returns a plain Parcelable[], so each element is cast into a new
        // FieldState[] below.
        Parcelable[] fieldStatesParcelable = in.readParcelableArray(FieldState.class.getClassLoader());

        fieldStates = new FieldState[fieldStatesParcelable.length];

        for (int i = 0; i < fieldStates.length; ++i) {
            fieldStates[i] = (FieldState) fieldStatesParcelable[i];
        }
    }
}
