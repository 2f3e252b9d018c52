/*
 * Runs a promo-code screen against the verification view model. It restyles the input field as the
 * user types and as redeem results arrive. A success result shows a dialog the user cannot cancel,
 * and its OK button dismisses it and posts a navigation action. onCreateView inflates the binding
 * and gets the view model from the host activity. It registers both observers, reattaches a dialog
 * restored under the tag "promo", and binds the controller. The controller field must therefore be
 * set through PromoCodeFragmentInjector before the view is created.
 */
package com.zenraren.veoride.login.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.binding.FragmentTestRedeemPromoCodeBinding;

import com.zenraren.veoride.R;

import javax.inject.Inject;

import dagger.android.support.DaggerFragment;

public class PromoCodeFragment extends DaggerFragment implements PromoSuccessDialog.PromoSuccessListener {

    /**
     * Assigned in onCreateView; every handler that touches the UI reads it, so none of them can
     * run before the view exists.
     */
    private FragmentTestRedeemPromoCodeBinding binding;
    /**
     * Obtained from the host activity through TestVerificationActivity.obtainViewModel, not
     * created by this fragment.
     */
    private TestVerificationViewModel viewModel;
    /**
     * Package-private so PromoCodeFragmentInjector can assign it; onCreateView calls bindViewModel
     * on it, so it must be non-null by then.
     */
    VerificationController verificationController;
    /**
     * Created together with the fragment, so every show and dismiss uses this one dialog instance,
     * or the one the system restored after the activity was recreated.
     */
    PromoSuccessDialog promoDialog = new PromoSuccessDialog(this);

    @Inject
    public PromoCodeFragment() {
    }

    private void showPromoDialog() {
        // A result delivered again to a new view leaves the dialog already showing as it is.
        if (!promoDialog.isAdded()) {
            // show adds the dialog in a transaction under "promo", the tag onCreateView searches
            // for. It only prints an exception from that commit, so a failed show leaves no dialog
            // and reports nothing here.
            promoDialog.show(getFragmentManager(), "promo");
        }
    }

    /**
     * 0 marks the field positive and shows the dialog. 4009 and 4010 show a red invalid message. 4011
     * shows a blue already-redeemed message. Every other code leaves the UI unchanged.
     */
    private void onPromoResult(Integer integer) {
        // Unboxing means a null result throws NullPointerException instead of reaching the default
        // case.
        int intValue = integer.intValue();
        switch (intValue) {
            case 0 :
                binding.promoCodeEditText.setBackground(
                        getActivity().getResources().getDrawable(
                                R.drawable.edit_text_view_positive));
                showPromoDialog();
                return;
            case 4009 :
            case 4010 :
                binding.promoCodeEditText.setBackground(
                        getActivity().getResources().getDrawable(
                                R.drawable.edit_text_view_negative));
                binding.promoCodeEditText.setTextColor(
                        getActivity().getResources().getColor(
                                R.color.red));
                // onPromoCodeChanged sets the message INVISIBLE again on the next change of the
                // promo code.
                binding.errorMessageTextView.setVisibility(
                        View.VISIBLE);
                binding.errorMessageTextView.setText(
                        getActivity().getResources().getString(
                                R.string.str_promo_code_invalid));
                binding.errorMessageTextView.setTextColor(
                        getActivity().getResources().getColor(
                                R.color.red));
                return;
            case 4011 :
                binding.promoCodeEditText.setBackground(
                        getActivity().getResources().getDrawable(
                                R.drawable.edit_text_view_blue));
                binding.promoCodeEditText.setTextColor(
                        getActivity().getResources().getColor(
                                R.color.edit_text_blue_stroke_color));
                binding.errorMessageTextView.setVisibility(
                        View.VISIBLE);
                binding.errorMessageTextView.setText(
                        getActivity().getResources().getString(
                                R.string.str_promo_code_already_redeemed));
                binding.errorMessageTextView.setTextColor(
                        getActivity().getResources().getColor(
                                R.color.edit_text_blue_stroke_color));
                return;
            default :
                return;
        }
    }

    public static PromoCodeFragment newInstance() {
        return new PromoCodeFragment();
    }

    @Override
    public void onConfirmed() {
        // The dialog is dismissed before the action is posted, so whatever handles "to_maps" does
        // not find it still attached.
        promoDialog.dismiss();
        viewModel.getCustomerSupportActionLive().setValue("to_maps");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding =
                FragmentTestRedeemPromoCodeBinding.inflate(
                        layoutInflater, viewGroup, false);
        // Must come before setViewModel and the observers below, all of which use this instance.
        viewModel = TestVerificationActivity.obtainViewModel(getActivity());
        binding.setViewModel(viewModel);
        // Binding expressions follow the activity lifecycle, while both observers below use the
        // view lifecycle and stop when the view is destroyed.
        binding.setLifecycleOwner(getActivity());
        // LiveData calls a new observer with the current value if one is set, so a restored screen
        // starts with the neutral focused style and white text.
        viewModel.getPromoCode().observe(getViewLifecycleOwner(), new Observer<String>() {
            public void onPromoCodeChanged(String str) {
                binding.promoCodeEditText.setBackground(
                        getActivity().getResources().getDrawable(
                                R.drawable.edit_text_view_focuses));
                binding.promoCodeEditText.setTextColor(
                        getActivity().getResources().getColor(
                                R.color.white));
                // The value 0 is View.VISIBLE. INVISIBLE rather than GONE keeps the message's
                // space in the layout.
                if (binding.errorMessageTextView.getVisibility() == 0) {
                    binding.errorMessageTextView.setVisibility(
                            View.INVISIBLE);
                }
            }

            @Override
            public void onChanged(String str) {
                onPromoCodeChanged(str);
            }
        });
        // The dialog restored with a recreated activity answers to this screen.
        PromoSuccessDialog restored = (PromoSuccessDialog) getFragmentManager().findFragmentByTag("promo");
        if (restored != null) {
            promoDialog = restored;
            promoDialog.setListener(this);
        }
        // The controller keeps this view model and stores its send handler in signupStep.
        verificationController.bindViewModel(viewModel);
        viewModel.getPromoRedeemResult().observe(
                getViewLifecycleOwner(), integer -> onPromoResult(integer));
        return binding.getRoot();
    }
}
