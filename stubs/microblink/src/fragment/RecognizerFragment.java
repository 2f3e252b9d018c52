// Stand-in for the unavailable Microblink SDK (no registry serves it): only the members that the
// in-tree SDK classes and the app call. The recognition engine is not here, and no licence is ever accepted.
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.microblink.blinkcard.view.recognition.RecognizerRunnerView;

import controller.ScanController;

/** Hosts the recognizer view on the scan screen and starts the screen's scan on it. */
public class RecognizerFragment extends Fragment {

    public interface Listener {
        ScanController getScanController();
    }

    private RecognizerRunnerView scannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scannerView = new RecognizerRunnerView(requireContext());
        return scannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((Listener) requireActivity()).getScanController().startScanning(scannerView);
    }

    @Override
    public void onPause() {
        scannerView.stopScanning();
        super.onPause();
    }

    public RecognizerRunnerView getScannerView() {
        return scannerView;
    }
}
