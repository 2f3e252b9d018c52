package com.microblink.blinkcard.entities.recognizers.blinkcard.legacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkcard.entities.Entity;
import com.microblink.blinkcard.entities.recognizers.Recognizer;
import com.microblink.blinkcard.secured.NativeLibLoader;

import lc.EventLoggerProvider;
import lc.EventLogger;

/**
 * Legacy BlinkCard Elite recognizer, backed by a native recognizer.
 */
@Deprecated
public final class LegacyBlinkCardEliteRecognizer extends Recognizer<LegacyBlinkCardEliteRecognizer.Result> implements EventLoggerProvider {
    /**
     * Creator used to unmarshal {@link LegacyBlinkCardEliteRecognizer} from a {@link Parcel}.
     */
    public static final Parcelable.Creator<LegacyBlinkCardEliteRecognizer> CREATOR;

    static {
        // The native library must be loaded before CREATOR can call nativeConstruct, so this line
        // has to stay ahead of any native use in the class.
        NativeLibLoader.ensureLoaded();
        CREATOR = new Parcelable.Creator<LegacyBlinkCardEliteRecognizer>() {
            @Override
            public LegacyBlinkCardEliteRecognizer createFromParcel(Parcel in) {
                // Each unparcelled recognizer gets a freshly constructed native context, and the
                // parcel contents are then applied on top of it by the superclass constructor.
                return new LegacyBlinkCardEliteRecognizer(in, nativeConstruct());
            }

            @Override
            public LegacyBlinkCardEliteRecognizer[] newArray(int i) {
                return new LegacyBlinkCardEliteRecognizer[i];
            }
        };
    }

    @Override
    public void consumeResultFrom(Entity entity) {
        // Consuming its own result is a no-op, which avoids handing the native layer the same
        // context as both source and target.
        if (this == entity) {
            return;
        }
        // Only a result from this same recognizer type has a native layout that
        // nativeConsumeResult can read; any other entity is rejected before reaching native code.
        if (!(entity instanceof LegacyBlinkCardEliteRecognizer)) {
            throw new IllegalArgumentException(
                    "Parameter type has to be LegacyBlinkCardEliteRecognizer");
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
        // The cast always holds because the result passed to the superclass is always this class's
        // Result, which implements EventLogger.
        return (EventLogger) getResult();
    }

    /**
     * Class holding the result of {@link LegacyBlinkCardEliteRecognizer}.
     */
    public static final class Result extends Recognizer.Result implements EventLogger {
        /**
         * Creator used to unmarshal {@link LegacyBlinkCardEliteRecognizer.Result} from a {@link Parcel}.
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                // A new native context is created first so that readFromParcel has somewhere to
                // deserialize the parcelled state into.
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
            // The clone owns a separate native copy, so destroying either result leaves the
            // other's native state in place.
            return new Result(nativeCopy(getResultNativeContext()));
        }

        @Override
        public String toString() {
            return "Legacy BlinkCard Elite Recognizer";
        }


        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeHandle);
        
        private static native void nativeDeserialize(long nativeContext, byte[] pack);
        
        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);
    }

    /**
     * Creates a new {@link LegacyBlinkCardEliteRecognizer}.
     */
    public LegacyBlinkCardEliteRecognizer() {
        this(nativeConstruct());
    }

    /**
     * Creates a {@link LegacyBlinkCardEliteRecognizer} by wrapping the native recognizer.
     * This constructor is used only internally, by the library.
     *
     * @param nativeContext native recognizer context
     */
    private LegacyBlinkCardEliteRecognizer(long nativeContext) {
        // The result wraps the native result context taken from the recognizer's own context, so
        // the result reflects that recognizer's state rather than a separate copy.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    /**
     * Creates a {@link LegacyBlinkCardEliteRecognizer} by wrapping the native recognizer and unpacking given
     * {@link Parcel}. This constructor is used only internally, by the library.
     *
     * @param in input {@link Parcel}
     * @param nativeContext native recognizer context
     */
    private LegacyBlinkCardEliteRecognizer(Parcel in, long nativeContext) {
        // The result context must exist before the superclass reads the parcel, because unpacking
        // may deserialize into both the recognizer and its result.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)), in);
    }
    
    @Override
    public LegacyBlinkCardEliteRecognizer clone() {
        // Copying the native context gives the clone independent native state; its result is then
        // taken from that copy.
        return new LegacyBlinkCardEliteRecognizer(nativeCopy(getNativeContext()));
    }

    private static native long nativeConstruct();
    
    private static native long nativeCopy(long nativeContext);
    
    private static native void nativeDeserialize(long nativeContext, byte[] pack);
    
    private static native void nativeDestruct(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long nativeContextResult);

    private static native byte[] nativeSerialize(long nativeContext);
}
