package com.zenraren.veoride.login.registration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.binding.FrameBaseBinding;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.BaseActivity;
import com.zenraren.veoride.scan.MBlinkIdVerificationActivity;

/**
 * The sign-up and login host: the phone step, the code step, then the rules and the promo code for
 * a new account, and the ID step, which goes on to the map where the market asks no age check. Its
 * fragments share one TestVerificationViewModel, whose customerSupportAction drives the steps.
 */
public class TestVerificationActivity extends BaseActivity {
    VerificationController verificationController;
    TestVerificationFragment phoneFragment;
    String injectedString;

    private FrameBaseBinding binding;

    public static TestVerificationViewModel obtainViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(TestVerificationViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_test_verification);
        TestVerificationViewModel viewModel = obtainViewModel(this);
        verificationController.bindViewModel(viewModel);
        viewModel.getCustomerSupportActionLive().observe(this, this::onAction);
        if (savedInstanceState == null) {
            showFragment(phoneFragment, false);
        }
    }

    private void onAction(String action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case "to_enter_verification_code_page":
                showFragment(TestVerificationFragment2.newInstance(), true);
                break;
            case "rules_sliding_pages":
                // A new account: the promo code page waits under the rules screen.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showFragment(PromoCodeFragment.newInstance(), false);
                startActivity(new Intent(this, RulesSlideAcknoActivity.class));
                break;
            case "verify_id_two":
            case "to_maps":
                // The ID step, after the promo code page for a new rider: it goes on to the map itself where the
                // market asks no age check, else to the ID scan.
                startActivity(new Intent(this, MBlinkIdVerificationActivity.class));
                finish();
                break;
            case "call_customer_support":
                // The dialer with the support number, as Settings opens it
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100123")));
                break;
        }
        // Taken once: the view model outlives a turn of the phone, and a recreated screen mustn't take it again
        obtainViewModel(this).getCustomerSupportActionLive().setValue(null);
    }

    private void showFragment(Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(binding.contentFrame.getId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
