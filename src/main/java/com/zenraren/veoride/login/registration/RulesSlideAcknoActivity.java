package com.zenraren.veoride.login.registration;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zenraren.veoride.utils.SharedPrefsUtils;

/**
 * Hosts the rules slides and, when the area asks for it, the four acknowledgements. Its own
 * TestVerificationViewModel loads the area's rules; "verify_id" ends the screen, back to the promo code page, which
 * leads on to the ID step.
 */
public class RulesSlideAcknoActivity extends AppCompatActivity {
    public static TestVerificationViewModel obtainViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(TestVerificationViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TestVerificationViewModel viewModel = obtainViewModel(this);
        viewModel.loadAreaFeatures(SharedPrefsUtils.getToken(this));
        viewModel.getCustomerSupportActionLive().observe(this, this::onAction);
        if (savedInstanceState == null) {
            showFragment(RulesSlidingFragment.newInstance());
        }
    }

    private void onAction(String action) {
        if (action == null) {
            return;
        }
        switch (action) {
            case "rules_sliding_pages":
                showFragment(RulesSlidingFragment.newInstance());
                break;
            case "rules_acknowledgement":
                showFragment(RulesAcknowledgementFragment.newInstance());
                break;
            case "verify_id":
                finish();
                break;
        }
        // Taken once, so a turn of the phone doesn't show the page again over the restored one
        obtainViewModel(this).getCustomerSupportActionLive().setValue(null);
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
