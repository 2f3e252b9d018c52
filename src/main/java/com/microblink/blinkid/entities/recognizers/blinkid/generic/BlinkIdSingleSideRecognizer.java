/*
 * Java face of a native single-side document recognizer: every object holds a native context
 * handle, and all settings and results are read or written through static native calls on that
 * handle. The nested Result wraps the native result context and turns native handles, ordinals and
 * objects into Java values. User callbacks and the class filter are wrapped in package adapter
 * objects, which are registered with native code and also kept in fields so that writeToParcel can
 * write the user objects. readFromParcel reads those four objects in the same order writeToParcel
 * wrote them, then hands the rest of the parcel to the base class.
 */
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.blinkid.entities.Entity;
import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.barcode.BarcodeResult;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.classifier.ClassifierCallback;
import com.microblink.blinkid.image.Image;
import com.microblink.blinkid.image.ImageBuilder;
import com.microblink.blinkid.secured.NativeInitializer;

import classification.ClassifierCallbackSupport;

import dates.DateCodes;
import dates.DateHolder;

import status.ProcessingStatusProvider;

/**
 * <p>Recognizer used to perform single side scanning of BlinkID supported documents.</p>
 */
public final class BlinkIdSingleSideRecognizer extends Recognizer<BlinkIdSingleSideRecognizer.Result> implements ClassifierCallbackSupport, BarcodeScanningStartedCallbackSupport {

    static {
        // Runs once when this class is initialized, before any constructor or native setter of the
        // recognizer executes.
        NativeInitializer.initialize();
    }

    /**
     * Adapter fields stay null until a callback or filter is registered; writeToParcel writes the
     * wrapped user object from each one, or null when the field is null.
     */
    private NativeDewarpedImageCallback dewarpedImageCallback;
    private NativeClassifierCallback classifierCallback;
    private NativeBarcodeScanningStartedCallbackCallback barcodeScanningStartedCallback;
    private NativeClassFilter classFilter;

    /**
     * The first call creates the adapter and registers it with native code. Later calls only swap
     * the user callback inside the same adapter, so no native call is made again.
     */
    @Override
    public void setBarcodeScanningStartedCallback(BarcodeScanningStartedCallback callback) {
        if (barcodeScanningStartedCallback == null) {
            barcodeScanningStartedCallback = new NativeBarcodeScanningStartedCallbackCallback(callback);
            barcodeScanningStartedCallbackNativeSet(getNativeContext(), barcodeScanningStartedCallback);
        } else {
            // A null callback is allowed here, because the adapter checks for null before
            // forwarding.
            barcodeScanningStartedCallback.callback = callback;
        }
    }

    /**
     * Uses the same create-once, then swap pattern as the barcode callback. Passing null later
     * leaves the adapter registered, but it then forwards nothing.
     */
    @Override
    public void setClassifierCallback(ClassifierCallback callback) {
        if (classifierCallback == null) {
            classifierCallback = new NativeClassifierCallback(callback);
            classifierCallbackNativeSet(getNativeContext(), classifierCallback);
        } else {
            classifierCallback.callback = callback;
        }
    }

    /**
     * Values are read from native code on each call rather than cached. Handles, such as images,
     * barcode results and class info, are wrapped in new Java objects that receive this result as
     * their last constructor argument.
     */
    public static final class Result extends Recognizer.Result implements ProcessingStatusProvider {
        public static final Parcelable.Creator<Result> CREATOR = new Parcelable.Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel source) {
                // A fresh native result is constructed first, so that readFromParcel has a native
                // context to deserialize into.
                Result newResult = new Result(nativeConstruct());
                newResult.readFromParcel(source);
                return newResult;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        protected Result(long nativeContext) {
            super(nativeContext);
        }

        @Override
        public String toString() {
            return "Blink Id Single Side Recognizer";
        }

        /**
         * Get processing status of this result
         *
         * @return get processing status of this result
         */
        @Override
        public ProcessingStatus getProcessingStatus() {
            int retval = processingStatusNativeGet(getNativeContext());
            // The native int is used directly as an index into the enum constants. A value outside
            // the range of ProcessingStatus throws ArrayIndexOutOfBoundsException.
            return ProcessingStatus.values()[retval];
        }

        @Override
        protected final byte[] serialize() {
            return nativeSerialize(getNativeContext());
        }

        @Override
        protected final void destruct(long nativeContext) {
            nativeDestruct(nativeContext);
        }

        @Override
        protected final void deserialize(byte[] byteArray) {
            nativeDeserialize(getNativeContext(), byteArray);
        }

        @Override
        public Result clone() {
            // Native code copies the result into a new context, and that context is wrapped in a
            // new Result.
            return new Result(nativeCopy(getNativeContext()));
        }

        /**
         * Get additional information about processing
         *
         * @return additional processing information for this result
         */
        public AdditionalProcessingInfo getAdditionalProcessingInfo() {
            return additionalProcessingInfoNativeGet(getNativeContext());
        }

        /**
         * Get date of birth as an integer code
         *
         * @return date of birth code, or -1 if no date of birth is available
         */
        public int getDateOfBirthCode() {
            // Returns -1 when the date of birth object or its inner date is null. Otherwise the
            // date is converted by DateCodes.
            DateHolder dateResult = getDateOfBirth();
            if (dateResult != null && dateResult.getDate() != null) {
                return DateCodes.toDateCode(dateResult.getDate());
            } else {
                return -1;
            }
        }

        /**
         * Get camera frame used for barcode scanning.
         *
         * @return camera frame used for barcode scanning if available, otherwise null
         */
        public Image getBarcodeCameraFrame() {
            long imageNativeContext = barcodeCameraFrameNativeGet(getNativeContext());
            // A zero handle means native code holds no barcode frame, and null is returned instead
            // of an Image.
            if (imageNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this);
            } else {
                return null;
            }
        }

        /**
         * Get information about barcode result.
         *
         * @return barcode result object
         */
        public BarcodeResult getBarcodeResult() {
            long barcodeResultNativeContext = barcodeResultNativeGet(getNativeContext());
            if (barcodeResultNativeContext != 0) {
                return new BarcodeResult(barcodeResultNativeContext, this);
            } else {
                // Unlike the frame getters, which return null, a zero handle here throws a
                // RuntimeException.
                throw new RuntimeException("Invalid native context for barcodeResult");
            }
        }

        /**
         * Get camera frame.
         *
         * @return camera frame if available, otherwise null
         */
        public Image getCameraFrame() {
            // Uses the same zero-handle rule as getBarcodeCameraFrame: zero gives null.
            long imageNativeContext = cameraFrameNativeGet(getNativeContext());
            if (imageNativeContext != 0) {
                return ImageBuilder.buildImageFromNativeContext(imageNativeContext, true, this);
            } else {
                return null;
            }
        }
        /**
         * Get class info
         *
         * @return class info object
         */
        public ClassInfo getClassInfo() {
            long classInfoNativeContext = classInfoNativeGet(getNativeContext());
            if (classInfoNativeContext != 0) {
                return new ClassInfo(classInfoNativeContext, this);
            } else {
                // A zero class info handle throws rather than returning null.
                throw new RuntimeException("Invalid native context for classInfo");
            }
        }

        /**
         * Get date of birth
         *
         * @return date of birth information
         */
        public DateResult getDateOfBirth() {
            return dateOfBirthNativeGet(getNativeContext());
        }

        /**
         * Get the address fields of the document
         *
         * @return address information
         */
        public AddressInfo getAddressInfo() {
            return addressInfoNativeGet(getNativeContext());
        }

        /**
         * Age in whole years today, from the date of birth; -1 when there is none.
         */
        public int getAge() {
            DateResult dateOfBirth = getDateOfBirth();
            // Returns -1 when no date of birth was read, the same as getDateOfBirthCode.
            if (dateOfBirth == null || dateOfBirth.getDate() == null) {
                return -1;
            }
            dates.Date birth = dateOfBirth.getDate();
            java.util.Calendar today = java.util.Calendar.getInstance();
            // Calendar.MONTH counts from zero, so 1 is added to compare it with the birth month.
            int month = today.get(java.util.Calendar.MONTH) + 1;
            // Starts from the difference in years, then takes one off if this year's birthday has
            // not come yet. For example, with a year difference of 30, today in month 3 on day 10,
            // and a birth date in month 3 on day 15, the months are equal and 10 < 15, so the
            // result is 29.
            int age = today.get(java.util.Calendar.YEAR) - birth.getYear();
            if (month < birth.getMonth()
                    || (month == birth.getMonth() && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.getDay())) {
                age--;
            }
            return age;
        }

        /**
         * Get date of issue
         *
         * @return date of issue information
         */
        public DateResult getDateOfIssue() {
            return dateOfIssueNativeGet(getNativeContext());
        }

        /**
         * Get mode of scan that led to this result being extracted.
         *
         * @return mode of scan that led to this result being extracted
         */
        public RecognitionMode getRecognitionMode() {
            int retval = recognitionModeNativeGet(getNativeContext());
            // The native int is used as an index into RecognitionMode, and an out-of-range value
            // throws ArrayIndexOutOfBoundsException.
            return RecognitionMode.values()[retval];
        }

        private static native long cameraFrameNativeGet(long nativeContext);

        private static native long barcodeCameraFrameNativeGet(long nativeContext);

        private static native long barcodeResultNativeGet(long nativeContext);

        private static native AdditionalProcessingInfo additionalProcessingInfoNativeGet(long nativeContext);

        private static native int recognitionModeNativeGet(long nativeContext);

        private static native int processingStatusNativeGet(long nativeContext);

        private static native void nativeDestruct(long nativeContext);

        private static native byte[] nativeSerialize(long nativeContext);

        private static native void nativeDeserialize(long nativeContext, byte[] array);

        private static native long nativeConstruct();

        private static native long nativeCopy(long nativeContext);

        private static native long classInfoNativeGet(long nativeContext);

        private static native DateResult dateOfBirthNativeGet(long nativeContext);

        private static native DateResult dateOfIssueNativeGet(long nativeContext);

        private static native AddressInfo addressInfoNativeGet(long nativeContext);

    }

    public static final Parcelable.Creator<BlinkIdSingleSideRecognizer> CREATOR = new Parcelable.Creator<BlinkIdSingleSideRecognizer>() {
        @Override
        public BlinkIdSingleSideRecognizer createFromParcel(Parcel source) {
            // A fresh native context is created before the parcel is read, so the private parcel
            // constructor has somewhere to deserialize into.
            return new BlinkIdSingleSideRecognizer(source, nativeConstruct());
        }

        @Override
        public BlinkIdSingleSideRecognizer[] newArray(int size) {
            return new BlinkIdSingleSideRecognizer[size];
        }
    };

    /**
     * Constructor of the recognizer. Only used internally to deserialize the recognizer from parcel
     *
     * @param source  parcel from which to deserialize the recognizer
     * @param jniCall native context of the new recognizer
     */
    private BlinkIdSingleSideRecognizer(Parcel source, long jniCall) {
        // The Result wraps the result context taken from the new recognizer's context. The base
        // constructor then reads the parcel.
        super(jniCall, new Result(Entity.nativeGetNativeResultContext(jniCall)), source);
    }

    /**
     * Create new recognizer
     */
    public BlinkIdSingleSideRecognizer() {
        this(nativeConstruct());
    }

    /**
     * Create recognizer with given native context. This is only used internally.
     */
    private BlinkIdSingleSideRecognizer(long nativeContext) {
        // Both public construction and clone end here: each wraps a native context together with a
        // Result built from that context's result context.
        super(nativeContext, new Result(Entity.nativeGetNativeResultContext(nativeContext)));
    }

    @Override
    public BlinkIdSingleSideRecognizer clone() {
        // The clone gets its own native context copied from this one.
        return new BlinkIdSingleSideRecognizer(nativeCopy(getNativeContext()));
    }

    /**
     * Consume the recognizer result of given recognizer into this recognizer.
     * If given recognizer and this recognizer are the
     * same recognizer, then this method has no effect.
     */
    @Override
    public void consumeResult(Entity recognizer) {
        // Consuming from itself is a no-op, which avoids a native call with the same context on
        // both sides.
        if (recognizer == this) {
            return;
        }
        // Any other Entity type, including null, fails the instanceof check and is rejected.
        if (!(recognizer instanceof BlinkIdSingleSideRecognizer)) {
            throw new IllegalArgumentException("Parameter type has to be BlinkIdSingleSideRecognizer");
        }
        // Passes the other recognizer's result context rather than its recognizer context, so
        // native code copies its result into this recognizer.
        nativeConsumeResult(getNativeContext(), recognizer.getResult().getNativeContext());
    }

    /**
     * Get recognition mode filter attached to this recognizer.
     * <p>
     * If the native data does not hold exactly six flags, a default filter is returned.
     *
     * @return recognition mode object
     */
    public RecognitionModeFilter getRecognitionModeFilter() {
        boolean[] results = recognitionModeFilterNativeGet(getNativeContext());
        // The six flags map to the six constructor arguments by position. An array of any other
        // length gives a default filter.
        if (results.length == 6) {
            return new RecognitionModeFilter(results[0], results[1], results[2],
                    results[3], results[4], results[5]);
        } else {
            return new RecognitionModeFilter();
        }
    }

    @Override
    protected final void destruct(long nativeContext) {
        nativeDestruct(nativeContext);
    }

    @Override
    protected final void deserialize(byte[] byteArray) {
        nativeDeserialize(getNativeContext(), byteArray);
    }

    @Override
    protected final byte[] serialize() {
        return nativeSerialize(getNativeContext());
    }

    @Override
    protected final void readFromParcel(Parcel source) {
        // Each field is reset before reading. If a slot in the parcel is null, the field stays
        // null, and null is sent to native code, which clears any earlier registration.
        dewarpedImageCallback = null;
        // The read order must match writeToParcel: dewarped image callback, classifier callback,
        // barcode callback, class filter, then base state. Reordering either method would put the
        // wrong object into each slot.
        DewarpedImageCallback callback = source.readParcelable(DewarpedImageCallback.class.getClassLoader());
        if (callback != null) {
            dewarpedImageCallback = new NativeDewarpedImageCallback(callback);
        }
        dewarpedImageCallbackNativeSet(getNativeContext(), dewarpedImageCallback);

        classifierCallback = null;
        ClassifierCallback cl = source.readParcelable(ClassifierCallback.class.getClassLoader());
        if (cl != null) {
            classifierCallback = new NativeClassifierCallback(cl);
        }
        classifierCallbackNativeSet(getNativeContext(), classifierCallback);

        barcodeScanningStartedCallback = null;
        BarcodeScanningStartedCallback barcodeCallback = source.readParcelable(BarcodeScanningStartedCallback.class.getClassLoader());
        if (barcodeCallback != null) {
            barcodeScanningStartedCallback = new NativeBarcodeScanningStartedCallbackCallback(barcodeCallback);
        }
        barcodeScanningStartedCallbackNativeSet(getNativeContext(), barcodeScanningStartedCallback);

        classFilter = null;
        ClassFilter filter = source.readParcelable(ClassFilter.class.getClassLoader());
        if (filter != null) {
            classFilter = new NativeClassFilter(filter);
        }
        classFilterNativeSet(getNativeContext(), classFilter);

        // The base state is read last, because writeToParcel writes it after the four callback
        // slots.
        super.readFromParcel(source);
    }

    /**
     * The flag is sent straight to native code, and nothing is kept on the Java side.
     */
    public void setSaveCameraFrames(boolean newState) {
        saveCameraFramesNativeSet(getNativeContext(), newState);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the wrapped user object, not the adapter. A null is written when nothing is set,
        // so the reader always finds four slots.
        if (dewarpedImageCallback != null) {
            dest.writeParcelable(dewarpedImageCallback.callback, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
        if (classifierCallback != null) {
            dest.writeParcelable(classifierCallback.callback, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
        if (barcodeScanningStartedCallback != null) {
            dest.writeParcelable(barcodeScanningStartedCallback.callback, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
        if (classFilter != null) {
            dest.writeParcelable(classFilter.filter, flags);
        } else {
            dest.writeParcelable(null, flags);
        }
        // The base state must come after the four slots, matching the order in readFromParcel.
        super.writeToParcel(dest, flags);
    }

    private static native void dewarpedImageCallbackNativeSet(long nativeContext,
                                                              NativeDewarpedImageCallback cb);

    private static native void classifierCallbackNativeSet(long nativeContext, NativeClassifierCallback cb);

    private static native void barcodeScanningStartedCallbackNativeSet(long nativeContext, NativeBarcodeScanningStartedCallbackCallback cb);

    private static native void classFilterNativeSet(long nativeContext, NativeClassFilter cb);

    private static native void nativeDestruct(long nativeContext);

    private static native byte[] nativeSerialize(long nativeContext);

    private static native void nativeDeserialize(long nativeContext, byte[] array);

    private static native long nativeConstruct();

    private static native long nativeCopy(long nativeContext);

    private static native void nativeConsumeResult(long nativeContext, long nativeContextOfOtherRecognizer);

    private static native boolean[] recognitionModeFilterNativeGet(long nativeContext);

    private static native void saveCameraFramesNativeSet(long nativeContext, boolean newState);
}
