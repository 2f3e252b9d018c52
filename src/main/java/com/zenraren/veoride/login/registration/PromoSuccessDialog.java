/*
 * Shows a success layout with one OK button that the user cannot cancel, and reports a tap to a
 * listener. The listener comes from the constructor or from setListener. onCreateView wires the
 * button, and onStart reapplies a translucent window background on each start. show skips the
 * framework's version and commits a plain add transaction, printing any exception and swallowing
 * it.
 */
package com.zenraren.veoride.login.registration;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenraren.veoride.R;

public class PromoSuccessDialog extends DialogFragment {

    /**
     * Stays null for a dialog made by the no-argument constructor until setListener runs; a tap
     * before then throws NullPointerException in onOkClicked.
     */
    private PromoSuccessListener listener;
    private Button okButton;

    /**
     * The listener comes through the constructor, or through setListener for a dialog re-created
     * by the system.
     */
    public PromoSuccessDialog(PromoSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor the system restores the dialog with; the promo screen then hands it its
     * listener through setListener.
     */
    public PromoSuccessDialog() {
    }

    void setListener(PromoSuccessListener listener) {
        this.listener = listener;
    }

    public interface PromoSuccessListener {
        void onConfirmed();
    }

    private void onOkClicked(View view) {
        listener.onConfirmed();
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view =
                layoutInflater.inflate(
                        R.layout.dialog_redeed_promo_success,
                        viewGroup, false);
        okButton = view.findViewById(R.id.ok_button);
        okButton.setOnClickListener(view1 -> onOkClicked(view1));
        // Back presses and touches outside do not dismiss the dialog, so the listener's
        // onConfirmed is the only path that closes it here.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog()
                .getWindow()
                .setBackgroundDrawable(
                        new ColorDrawable(
                                getActivity().getResources().getColor(
                                        R.color.dark_transparent)));
    }

    @Override
    public void show(FragmentManager manager, String str) {
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            fragmentTransaction.add(this, str);
            // A plain commit throws IllegalStateException once the manager has saved its state;
            // the catch below prints it and the dialog is not added.
            fragmentTransaction.commit();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
