/*
 * Delivers a finished scan after the controller's delay. It reports the stored success type to the
 * recognition listener, passes the bundle to the presenter and resumes scanning. Unless the
 * activity is finishing, it then returns the controller to the first side after 100 ms.
 */
package com.microblink.blinkid.fragment.overlay.blinkid;

import com.microblink.blinkid.recognition.RecognitionSuccessType;

class RecognitionResultRunnable implements Runnable {
    final private BaseBlinkIdOverlayController controller;
    final private RecognitionSuccessType resultType;

    RecognitionResultRunnable(BaseBlinkIdOverlayController fragment, RecognitionSuccessType resType) {
        controller = fragment;
        resultType = resType;
    }

    @Override
    public void run() {
        controller.recognitionListener.onRecognitionResult(resultType);

        controller.overlayPresenter.onScanFinished(controller.getContext(), controller.getRecognizerBundle());

        controller.resumeScanning();

        if (!controller.scanFragment.getActivity().isFinishing()) {
            BaseBlinkIdOverlayController.resetAndRestartDelayed(controller);
        }
    }
}
