/*
 * Inflates the phone-number layout and binds it to the view model shared through
 * TestVerificationActivity.obtainViewModel, so the layout's expressions read and write that
 * instance. The injected controller is bound to the same view model, which the activity also binds
 * its own controller to.
 */
package com.zenraren.veoride.login.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.FragmentTestEnterPhoneNumberBinding;

import dagger.android.support.DaggerFragment;

/**
 * The phone-number step. The submit button runs the send step that the controller puts into the
 * shared view model.
 */
public class TestVerificationFragment extends DaggerFragment {
    private FragmentTestEnterPhoneNumberBinding binding;
    VerificationController verificationController;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentTestEnterPhoneNumberBinding.inflate(layoutInflater, viewGroup, false);
        TestVerificationViewModel viewModel = TestVerificationActivity.obtainViewModel(getActivity());
        binding.setViewModel(viewModel);
        // With the activity as owner, LiveData used in the layout's expressions updates the views.
        binding.setLifecycleOwner(getActivity());
        verificationController.bindViewModel(viewModel);
        return binding.getRoot();
    }
}
