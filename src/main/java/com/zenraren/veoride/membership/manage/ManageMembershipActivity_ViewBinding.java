/*
 * Connects ManageMembershipActivity's view fields to views in the given source view and routes
 * four controls to its handlers. The auto-renew switch reports its new checked state, while the
 * upgrade, back and cancel-membership buttons use debounced click listeners. Each control's view
 * is also saved here so unbind can detach its listener after the activity's fields have been
 * cleared. unbind works once; a second call throws.
 */
package com.zenraren.veoride.membership.manage;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenraren.veoride.R;

public class ManageMembershipActivity_ViewBinding implements Unbinder {
  private ManageMembershipActivity target;

  private View autoRenewSwitchView;

  private View upgradeButtonView;

  private View backButtonView;

  private View cancelMembershipButtonView;

  @UiThread
  public ManageMembershipActivity_ViewBinding(final ManageMembershipActivity target, View source) {
    this.target = target;

    View view;
    target.currentMembershipDescription = Utils.c(source, R.id.current_membership_description, "field 'currentMembershipDescription'", TextView.class);
    target.currentMembershipAutoRenewLayout = Utils.c(source, R.id.current_membership_autorenew_layout, "field 'currentMembershipAutoRenewLayout'", ConstraintLayout.class);
    // The switch is looked up once for both its field and its handler, then cast to CompoundButton
    // so it can take a checked-change listener.
    view = Utils.findRequiredView(source, R.id.current_membership_auto_renew_switch, "field 'currentMembershipAutoRenewSwitch' and method 'onCurrentMembershipAutoRenewSwitched'");
    target.currentMembershipAutoRenewSwitch = Utils.a(view, R.id.current_membership_auto_renew_switch, "field 'currentMembershipAutoRenewSwitch'", Switch.class);
    autoRenewSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // This listener has no debouncing and also fires when the checked state is changed in code
      // through setChecked, so onCurrentMembershipAutoRenewSwitched sees those changes too.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCurrentMembershipAutoRenewSwitched(isChecked);
      }
    });
    target.headerTextview = Utils.c(source, R.id.header_textview, "field 'headerTextview'", TextView.class);
    // The upgrade button gets both a field and a click handler from this single lookup.
    view = Utils.findRequiredView(source, R.id.upgrade_button, "field 'upgradeButton' and method 'onUpgradeButtonClick'");
    target.upgradeButton = Utils.a(view, R.id.upgrade_button, "field 'upgradeButton'", Button.class);
    upgradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onUpgradeButtonClick();
      }
    });
    target.progressBar = Utils.c(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The back and cancel-membership buttons have handlers only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_membership_button, "method 'onCancelMembershipButtonClick'");
    cancelMembershipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onCancelMembershipButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageMembershipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the saved views below still allow the listeners to be detached.
    target.currentMembershipDescription = null;
    target.currentMembershipAutoRenewLayout = null;
    target.currentMembershipAutoRenewSwitch = null;
    target.headerTextview = null;
    target.upgradeButton = null;
    target.progressBar = null;

    ((CompoundButton) autoRenewSwitchView).setOnCheckedChangeListener(null);
    autoRenewSwitchView = null;
    // Each saved view has its listener removed before its reference is dropped; nulling the
    // reference first would leave no handle to detach with.
    upgradeButtonView.setOnClickListener(null);
    upgradeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    cancelMembershipButtonView.setOnClickListener(null);
    cancelMembershipButtonView = null;
  }
}
