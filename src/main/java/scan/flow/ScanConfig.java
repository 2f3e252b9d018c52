/*
 * Holds the settings that drive DoubleSidedScanPresenter in final fields and is built only through
 * Builder. The constructor checks that, when edit or retry is enabled, the recognizer bundle holds
 * a BlinkCardRecognizer, either directly or as the recognizer returned by a
 * SuccessFrameGrabberRecognizer's s(). If it does not, construction throws
 * IllegalArgumentException. Most getters are package-private; only isEditEnabled and
 * isRetryEnabled are public.
 */
package scan.flow;

import com.microblink.blinkcard.entities.recognizers.Recognizer;
import com.microblink.blinkcard.entities.recognizers.RecognizerBundle;
import com.microblink.blinkcard.entities.recognizers.blinkcard.BlinkCardRecognizer;
import com.microblink.blinkcard.entities.recognizers.successframe.SuccessFrameGrabberRecognizer;
import com.microblink.blinkcard.image.CurrentImageListener;
import com.microblink.blinkcard.image.DebugImageListener;
import com.microblink.blinkcard.uisettings.options.OcrResultDisplayMode;

import runnerview.RunnerViewSettings;

/**
 * Every field is final and set once in the private constructor.
 */
public class ScanConfig {

    private final RunnerViewSettings frameProcessor;
    private final RecognizerBundle recognizerBundle;
    private final DebugImageListener debugListener;
    private final CurrentImageListener currentListener;
    private final boolean highResCapture;
    private final int frameCount;
    private final int retryCount;
    private final OcrResultDisplayMode ocrDisplayMode;
    /**
     * retryEnabled makes the presenter show a retry button after its timeout. editEnabled keeps
     * scanning paused after a result is reported.
     */
    private final boolean retryEnabled, editEnabled;

    boolean isHighResCapture() {
        return highResCapture;
    }

    RunnerViewSettings getFrameProcessor() {
        return frameProcessor;
    }

    OcrResultDisplayMode getOcrDisplayMode() {
        return ocrDisplayMode;
    }

    CurrentImageListener getCurrentListener() {
        return currentListener;
    }

    public boolean isEditEnabled() {
        return editEnabled;
    }

    RecognizerBundle getRecognizerBundle() {
        return recognizerBundle;
    }

    DebugImageListener getDebugListener() {
        return debugListener;
    }

    int getRetryCount() {
        return retryCount;
    }

    int getFrameCount() {
        return frameCount;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Fields are assigned before validation, but a failed check throws, so no instance escapes.
     */
    private ScanConfig(
        int retryCount,
        RunnerViewSettings frameProcessor,
        RecognizerBundle recognizerBundle,
        DebugImageListener debugListener,
        CurrentImageListener currentListener,
        boolean isHighResCapture,
        int frameCount,
        OcrResultDisplayMode ocrDisplayMode,
        boolean isRetryEnabled,
        boolean editEnabled) {
        this.frameProcessor = frameProcessor;
        this.recognizerBundle = recognizerBundle;
        this.debugListener = debugListener;
        this.currentListener = currentListener;
        this.highResCapture = isHighResCapture;
        this.frameCount = frameCount;
        this.retryCount = retryCount;
        this.ocrDisplayMode = ocrDisplayMode;
        this.retryEnabled = isRetryEnabled;
        this.editEnabled = editEnabled;

        // check edit
        if (editEnabled || retryEnabled) {
            // Only whether a match was found matters. If several match, the loop keeps the last
            // one.
            BlinkCardRecognizer recognizer = null;
            // recognizerBundle is dereferenced here only when edit or retry is on. With both off,
            // a null bundle passes construction.
            for (Recognizer r : recognizerBundle.m()) {
                if (r instanceof BlinkCardRecognizer) {
                    recognizer = (BlinkCardRecognizer)r;
                }
                if (r instanceof SuccessFrameGrabberRecognizer) {
                    SuccessFrameGrabberRecognizer sfr = (SuccessFrameGrabberRecognizer) r;
                    Recognizer otherRecognizer = sfr.s();
                    if (otherRecognizer instanceof BlinkCardRecognizer) {
                        recognizer = (BlinkCardRecognizer)otherRecognizer;
                    }
                }
            }

            // For example, a bundle holding only a SuccessFrameGrabberRecognizer whose s() is a
            // BlinkCardRecognizer passes, while an empty bundle with retry enabled throws.
            if (recognizer == null) {
                throw new IllegalArgumentException("Edit screen can only be used with BlinkCardRecognizer");
            }
        }
    }

    /**
     * Fluent builder. Every setter returns this, and validation happens only in build().
     */
    public static class Builder {

        private boolean retryEnabled, editEnabled;

        /**
         * Fields without a default in the constructor start at Java defaults: retryCount and
         * frameCount 0, listeners null.
         */
        int retryCount;
        RunnerViewSettings processor;
        RecognizerBundle recognizerBundle;
        DebugImageListener debugListener;
        CurrentImageListener currentListener;
        boolean highResCapture;
        int frameCount;
        OcrResultDisplayMode ocrDisplayMode;

        /**
         * Defaults are a default RunnerViewSettings, no high-res capture, ANIMATED_DOTS OCR
         * display, and edit and retry both off.
         */
        public Builder(RecognizerBundle recognizerBundle) {
            this.recognizerBundle = recognizerBundle;
            this.processor = new RunnerViewSettings.Builder().build();
            this.highResCapture = false;
            this.ocrDisplayMode = OcrResultDisplayMode.ANIMATED_DOTS;
            this.editEnabled = false;
            this.retryEnabled = false;
        }

        /**
         * Each call creates and validates a new ScanConfig from the builder's current values, so
         * one builder can produce several configs.
         */
        public ScanConfig build() {
            return new ScanConfig(
                retryCount,
                processor,
                recognizerBundle,
                debugListener,
                currentListener,
                highResCapture,
                frameCount,
                ocrDisplayMode,
                retryEnabled,
                editEnabled
            );
        }

        public Builder setHighResCapture(boolean highResCapture) {
            this.highResCapture = highResCapture;
            return this;
        }

        public Builder setFrameCount(int frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        public Builder setFrameProcessor(RunnerViewSettings processor) {
            this.processor = processor;
            return this;
        }

        public Builder setCurrentListener(CurrentImageListener currentListener) {
            this.currentListener = currentListener;
            return this;
        }

        public Builder setDebugListener(DebugImageListener debugListener) {
            this.debugListener = debugListener;
            return this;
        }

        public Builder setRetryEnabled(boolean retryEnabled) {
            this.retryEnabled = retryEnabled;
            return this;
        }

        public Builder setOcrDisplayMode(OcrResultDisplayMode ocrDisplayMode) {
            this.ocrDisplayMode = ocrDisplayMode;
            return this;
        }

        public Builder setEditEnabled(boolean editEnabled) {
            this.editEnabled = editEnabled;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }
    }
}
