package com.microblink.blinkcard.entities.recognizers.blinkcard.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkcard.entities.Entity;
import com.microblink.blinkcard.entities.recognizers.Recognizer;
import com.microblink.blinkcard.secured.NativeLibLoader;

import lc.EventLoggerProvider;
import lc.EventLogger;

/**
 * Legacy BlinkCard recognizer, backed by a native recognizer.
 */
@Deprecated
public final class LegacyBlinkCardRecognizer extends Recognizer<LegacyBlinkCardRecognizer.Result> implements EventLoggerProvider {
    /**
     * Creator used to unmarshal {@link LegacyBlinkCardRecognizer} from a {@link Parcel}.
     */
    public static final Parcelable.Creator<LegacyBlinkCardRecognizer> CREATOR;

    static {
        // The native library has to be loaded before CREATOR is built, since createFromParcel
        // calls nativeConstruct.
        NativeLibLoader.ensureLoaded();
        CREATOR = new Parcelable.Creator<LegacyBlinkCardRecognizer>() {
            @Override
            public LegacyBlinkCardRecognizer createFromParcel(Parcel in) {
                // A fresh native context is created for every unparcelled instance, and the
                // superclass constructor then fills it from the parcel.
                return new LegacyBlinkCardRecognizer(in, nativeConstruct());
            }

            @Override
            public LegacyBlinkCardRecognizer[] newArray(int i) {
                return new LegacyBlinkCardRecognizer[i];
            }
        };
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming from itself returns early, so the native call never receives the same context
        // as both source and destination.
        if (this == entity) {
            return;
        }
        // Only this recognizer's result has the native layout that nativeConsumeResult expects, so
        // every other entity type is refused.
        if (!(entity instanceof LegacyBlinkCardRecognizer)) {
            throw new IllegalArgumentException(
                    "Parameter type has to be LegacyBlinkCardRecognizer");
        }
        nativeConsumeResult(getNativeContext(), entity.getResult().getResultNativeContext());
    }

    @Override
    protected void destroyNativeContext(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    protected void deserialize(byte[] pack) {
        nativeDeserialize(getNativeContext(), pack);
    }

    @Override
    protected byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    public EventLogger getEventLogger() {
        // The cast is valid because the constructors always install this class's Result, which
        // implements EventLogger.
        return (EventLogger) getResult();
    }

    /**
     * Class holding the result of {@link LegacyBlinkCardRecognizer}.
     */
    public static final class Result extends Recognizer.Result implements EventLogger {
        /**
         * Creator used to unmarshal {@link LegacyBlinkCardRecognizer.Result} from a {@link Parcel}.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // The native result must be constructed before readFromParcel, which deserializes
                // the parcelled bytes into it.
                Result r = new Result(nativeConstruct());
                r.readFromParcel(in);
                return r;
            }

            @Override
            public Result[] newArray(int i) {
                return new Result[i];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        protected void destroyResultNativeContext(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        protected void deserializeResult(byte[] pack) {
            nativeDeserialize(getResultNativeContext(), pack);
        }

        @Override
        protected byte[] serializeResult() {
            return nativeSerialize(getResultNativeContext());
        }

        @Override
        public boolean isScanningFirstSideDone() {
            return scanningFirstSideDoneNativeGet(getResultNativeContext());
        }

        /**
         * Return true if scanning the first side is already finished.
         *
         * @return true if scanning the first side is already finished.
         */
        private static native boolean scanningFirstSideDoneNativeGet(long nativeContext);

        @Override
        public Result clone() {
            // The copied native handle belongs only to the new Result, so the original and the
            // clone are each destroyed separately.
            return new Result(nativeCopy(getResultNativeContext()));
        }

        @Override
        public String toString() {
            return "Legacy BlinkCard Recognizer";
        }


        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeHandle);
        
        private static native void nativeDeserialize(long nativeContext, byte[] pack);
        
        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);
    }

    /**
     * Creates a new {@link LegacyBlinkCardRecognizer}.
     */
    public LegacyBlinkCardRecognizer() {
        this(nativeConstruct());
    }

    /**
     * Creates a {@link LegacyBlinkCardRecognizer} by wrapping the native recognizer.
     * This constructor is used only internally, by the library.
     *
     * @param nativeContext native recognizer context
     */
    private LegacyBlinkCardRecognizer(long nativeContext) {
        // The result is bound to the native result context owned by this recognizer's context
        // rather than to an independent allocation.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Creates a {@link LegacyBlinkCardRecognizer} by wrapping the native recognizer and unpacking given
     * {@link Parcel}. This constructor is used only internally, by the library.
     *
     * @param in input {@link Parcel}
     * @param nativeContext native recognizer context
     */
    private LegacyBlinkCardRecognizer(Parcel in, long nativeContext) {
        // The result has to be created before the parcel is read, because the superclass may
        // unpack state into it as well.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }
    
    @Override
    public LegacyBlinkCardRecognizer clone() {
        // The clone wraps a native copy, so it never shares native state with the original.
        return new LegacyBlinkCardRecognizer(nativeCopy(getNativeContext()));
    }
    
    private static native long nativeConstruct();
    
    private static native long nativeCopy(long nativeContext);
    
    private static native void nativeDeserialize(long nativeContext, byte[] pack);
    
    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long nativeContextResult);

    private static native byte[] nativeSerialize(long nativeContext);
}
