/*
 * Lets the user manage the current membership. onStart asks the presenter for it, and
 * showCurrentMembership fills the description, sets the auto-renew switch and hides the upgrade
 * button for a "Yearly" title. Toggling auto-renew or cancelling shows the progress bar and sends
 * a presenter request with the token, and every success or error callback hides the bar again. A
 * successful cancel notifies other screens and then finishes; upgrading opens MembershipActivity
 * and finishes.
 */
package com.zenraren.veoride.membership.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.BaseActivity;
import com.zenraren.veoride.membership.home.MembershipActivity;
import com.zenraren.veoride.membership.models.CurrentMembershipData;
import com.zenraren.veoride.message.Event;
import com.zenraren.veoride.utils.DateUtils;

import org.greenrobot.eventbus.EventBus;

import managemembership.ManageMembershipPresenter;
import managemembership.ManageMembershipView;

public class ManageMembershipActivity extends BaseActivity implements ManageMembershipView {

    ManageMembershipPresenter presenter;

    TextView descriptionTextView;

    ConstraintLayout autoRenewLayout;

    Switch autoRenewSwitch;

    TextView headerTextView;

    Button upgradeButton;

    ProgressBar progressBar;

    /**
     * Set on each showCurrentMembership call; its end date feeds the description.
     */
    private CurrentMembershipData currentMembership;

    private void hideProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onUpgradeClicked(View view) {
        // Finishing right after means back from the passes screen does not return here.
        startActivity(new Intent(this, MembershipActivity.class));
        finish();
    }

    private void onCancelClicked(View view) {
        showProgress();
        presenter.cancelMembership(getToken());
    }

    /**
     * Every state change of the switch sends a request, whether the user flipped it or code called
     * setChecked.
     */
    private void onAutoRenewChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            showProgress();
            presenter.enableAutoRenew(getToken());
        } else {
            showProgress();
            presenter.disableAutoRenew(getToken());
        }
    }

    private void setHeaderText() {
        headerTextView.setText(getString(R.string.str_header_manage_membership));
    }

    private void showProgress() {
        // Only GONE is turned VISIBLE, and hideProgress only turns VISIBLE into GONE, so both
        // leave an INVISIBLE bar as it is.
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCurrentMembership(CurrentMembershipData membershipData) {
        currentMembership = membershipData;
        hideProgress();
        // The change listener is already attached, so when this value differs from the switch's
        // current state it runs onAutoRenewChanged, which shows the progress bar and sends the
        // matching enable or disable request.
        autoRenewSwitch.setChecked(membershipData.isAutoRenewInit());
        descriptionTextView.setText(getString(R.string.you_currently_have_a_membership) + membershipData.getTitle() + getString(R.string.membership_effective) + DateUtils.toDisplayString(currentMembership.getEnd()));
        // Exact, case-sensitive match on the title; nothing here shows the button again, so once
        // hidden it stays hidden for this activity instance.
        if ("Yearly".equals(membershipData.getTitle())) {
            upgradeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFetchError() {
        hideProgress();
    }

    @Override
    public void onUpdateError() {
        hideProgress();
    }

    @Override
    public void onCancelError() {
        hideProgress();
    }

    @Override
    public void onRenewError() {
        hideProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_manage_membership);
        descriptionTextView = findViewById(R.id.current_membership_description);
        autoRenewLayout = findViewById(R.id.current_membership_autorenew_layout);
        autoRenewSwitch = findViewById(R.id.current_membership_auto_renew_switch);
        headerTextView = findViewById(R.id.header_textview);
        upgradeButton = findViewById(R.id.upgrade_button);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.back_button).setOnClickListener(view -> {
            onBackClicked(view);
        });
        findViewById(R.id.upgrade_button).setOnClickListener(view -> {
            onUpgradeClicked(view);
        });
        findViewById(R.id.cancel_membership_button).setOnClickListener(view -> {
            onCancelClicked(view);
        });
        autoRenewSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            onAutoRenewChanged(compoundButton, checked);
        });
        initView();
        setHeaderText();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the membership is fetched again each time the screen returns to
        // the foreground.
        hideProgress();
        presenter.fetchCurrentMembership(getToken());
    }

    private void initView() {
    }

    @Override
    public void onRenewSuccess() {
        hideProgress();
    }

    @Override
    public void onCancelSuccess() {
        // Posts the cancel event before finishing so listeners get it while this activity still
        // exists; the broadcast reaches the pass list's receiver (MembershipActivity), which reloads.
        EventBus.getDefault().post(new Event("action_cancel_current_membership_success"));
        // setPackage keeps delivery inside this app, matching the not-exported receiver that
        // MembershipActivity registers.
        sendBroadcast(new Intent("action_cancel_current_membership_success").setPackage(getPackageName()));
        hideProgress();
        // The progress bar is cleared and the screen closes only after both notifications are
        // sent.
        finish();
    }

    @Override
    public void onUpdateSuccess() {
        hideProgress();
    }
}
