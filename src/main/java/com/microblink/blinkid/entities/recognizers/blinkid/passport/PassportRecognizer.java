/*
 * Wraps a native passport recognizer behind a Java handle. Copying, merging, destroying and
 * (de)serializing each pass the long native context to a static native method. The recognizer and
 * its nested Result each hold their own native context. A recognizer's Result wraps the result
 * context looked up from the recognizer's context. A Result restored from a parcel instead gets a
 * freshly constructed native context.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.passport;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkid.entities.Entity;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.secured.NativeInitializer;

/**
 * Recognizer for extracting data from passports.
 * @see Result
 */
@Deprecated
public final class PassportRecognizer extends Recognizer<PassportRecognizer.Result> {
    static {
        // Loading the native side in the static initializer means it happens before any native
        // method of this class can run.
        NativeInitializer.initialize();
    }

    /**
     * Constructor used when restoring the recognizer from a parcel.
     * @param parcel parcel to construct {@link PassportRecognizer} from
     */
    private PassportRecognizer(Parcel parcel, long nativeContext) {
        // The Result wraps the result context looked up from this recognizer's native context
        // rather than a newly constructed one.
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)), parcel);
    }

    private PassportRecognizer(long nativeContext) {
        super(nativeContext, new Result(nativeGetNativeResultContext(nativeContext)));
    }

    @Override
    public void consumeResult(final Entity source) {
        // Consuming its own result is a no-op, so the same native context is never passed as both
        // target and source.
        if(this == source) {
            return;
        }
        if (!(source instanceof PassportRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be PassportRecognizer");
        }
        // Only the source's result context is passed: a.consumeResult(b) hands a's recognizer
        // context and b's result context to the native merge.
        nativeConsumeResult(getNativeContext(), source.getResult().getNativeContext());
    }

    @Override
    public final PassportRecognizer clone() {
        // The native state is copied and the copy gets a new handle, so the clone and the original
        // hold different native contexts.
        return new PassportRecognizer(nativeCopy(getNativeContext()));
    }

    @Override
    protected final void destruct(final long nativeHandle) {
        nativeDestruct(nativeHandle);
    }

    @Override
    protected final void deserialize(final byte[] data) {
        nativeDeserialize(getNativeContext(), data);
    }

    @Override
    protected final byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    /**
     * Creator for restoring {@link PassportRecognizer} from a parcel.
     * @see Parcelable
     */
    public static final Parcelable.Creator<PassportRecognizer> CREATOR = new Parcelable.Creator<PassportRecognizer>() {
        @Override
        public PassportRecognizer createFromParcel(Parcel in) {
            // An empty native recognizer is constructed first, then it is given to the superclass
            // constructor together with the parcel.
            return new PassportRecognizer(in, nativeConstruct());
        }

        @Override
        public PassportRecognizer[] newArray(int size) {
            return new PassportRecognizer[size];
        }
    };

    private static native void nativeConsumeResult(final long nativeContext, final long sourceNativeContext);

    private static native long nativeCopy(final long nativeContext);

    private static native void nativeDestruct(final long nativeContext);

    private static native byte[] nativeSerialize(final long nativeContext);

    private static native void nativeDeserialize(final long nativeContext, final byte[] array);

    private static native long nativeConstruct();

    /**
     * Class containing results of the {@link PassportRecognizer}
     */
    public static final class Result extends Recognizer.Result {
        protected Result(final long nativeHandle) {
            super(nativeHandle);
        }

        @Override
        protected final byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected final void destruct(final long nativeHandle) {
            nativeDestruct(nativeHandle);
        }

        @Override
        protected final void deserialize(final byte[] data) {
            nativeDeserialize(getNativeContext(), data);
        }

        @Override
        public final Result clone() {
            // Like the recognizer's clone, this wraps a native copy, so the clone has its own
            // native context.
            return new Result(nativeCopy(getNativeContext()));
        }

        @Override
        public String toString() {
            return "Passport Recognizer";
        }

        /**
         * Creator for {@link Result}
         * @see Parcelable
         */
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(final Parcel in) {
                // readFromParcel is called only after a native result context exists to hold the
                // restored data.
                Result res = new Result(nativeConstruct());
                res.readFromParcel(in);
                return res;
            }

            @Override
            public Result[] newArray(final int size) {
                return new Result[size];
            }
        };

        private static native long nativeConstruct();

        private static native long nativeCopy(final long nativeContext);

        private static native void nativeDestruct(final long nativeContext);

        private static native byte[] nativeSerialize(final long nativeContext);

        private static native void nativeDeserialize(final long nativeContext, final byte[] array);
    }
}
