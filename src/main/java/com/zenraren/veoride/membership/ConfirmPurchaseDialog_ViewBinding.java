/*
 * Wires the confirm-purchase layout into ConfirmPurchaseDialog: each annotated field gets its
 * view, the auto-renew switch forwards checked changes, and the charge, cancel and edit-card
 * buttons forward clicks to their handlers. Every lookup is required, so construction throws if
 * the layout lacks any of these ids. The switch and the three buttons are also kept in the
 * binding's own fields.
 */
package com.zenraren.veoride.membership;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenraren.veoride.R;

public class ConfirmPurchaseDialog_ViewBinding implements Unbinder {
  private ConfirmPurchaseDialog target;

  /**
   * These four fields hold the views that received listeners; the cancel and edit-card buttons
   * have no matching field in the dialog.
   */
  private View autoRenewSwitchView;

  private View chargeButtonView;

  private View cancelButtonView;

  private View editCardButtonView;

  @UiThread
  public ConfirmPurchaseDialog_ViewBinding(final ConfirmPurchaseDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, and the quoted text names the field in that error message.
    target.membershipTypeTextview = Utils.findRequiredViewAsType(source, R.id.membership_type_textview, "field 'membershipTypeTextview'", TextView.class);
    target.membershipPriceTextview = Utils.findRequiredViewAsType(source, R.id.membership_price_textview, "field 'membershipPriceTextview'", TextView.class);
    target.membershipOriginalPriceTextview = Utils.findRequiredViewAsType(source, R.id.membership_original_price_textvierw, "field 'membershipOriginalPriceTextview'", TextView.class);
    target.currentBalanceTextview = Utils.findRequiredViewAsType(source, R.id.current_balance_textview, "field 'currentBalanceTextview'", TextView.class);
    // Looked up once as a plain View so the same reference serves both the field cast and the
    // listener; the description names both, so an error message covers each.
    view = Utils.findRequiredView(source, R.id.auto_renew_switch, "field 'autoRenewSwitch' and method 'onAutoRenewSwitched'");
    target.autoRenewSwitch = Utils.castView(view, R.id.auto_renew_switch, "field 'autoRenewSwitch'", Switch.class);
    autoRenewSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Fires only when the checked state changes, so the dialog's autoRenew is never set from
        // the switch's initial state.
        target.onAutoRenewSwitched(p1);
      }
    });
    target.autoRenewLayout = Utils.findRequiredViewAsType(source, R.id.auto_renew_layout, "field 'autoRenewLayout'", ConstraintLayout.class);
    target.chargeFromBalanceLayout = Utils.findRequiredViewAsType(source, R.id.charde_from_balance_layout, "field 'chargeFromBalanceLayout'", ConstraintLayout.class);
    target.cardIconImageview = Utils.findRequiredViewAsType(source, R.id.card_brand_imageview, "field 'cardIconImageview'", ImageView.class);
    target.lastFourDigitsTextview = Utils.findRequiredViewAsType(source, R.id.last_four_digits_textview, "field 'lastFourDigitsTextview'", TextView.class);
    target.paymentInfoLayout = Utils.findRequiredViewAsType(source, R.id.payment_info_layout, "field 'paymentInfoLayout'", ConstraintLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.charge_button, "field 'chargeButton' and method 'onChargeButtonClick'");
    target.chargeButton = Utils.castView(view, R.id.charge_button, "field 'chargeButton'", Button.class);
    chargeButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession after one is handled,
    // which limits repeated purchase requests from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChargeButtonClick();
      }
    });
    // Cancel and edit-card are bound only to methods, so the dialog holds no view fields for them.
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelButtonClick'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_card_button, "method 'onPaymentMethidButtonClick'");
    editCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaymentMethidButtonClick();
      }
    });
  }
}
