/*
 * Connects MembershipDetailsFragment's three view fields to views in its inflated layout and
 * routes taps on the purchase button to onPurchaseButtonClick through a debouncing listener.
 * unbind reverses this once: it clears the fields, detaches the listener and drops the fragment.
 */
package com.zenraren.veoride.membership;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenraren.veoride.R;
import com.robinhood.ticker.TickerView;

public class MembershipDetailsFragment_ViewBinding implements Unbinder {
  private MembershipDetailsFragment target;

  private View purchaseButtonView;

  @UiThread
  public MembershipDetailsFragment_ViewBinding(final MembershipDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.priceTextview = Utils.c(source, R.id.membership_detail_price_textview, "field 'priceTextview'", TickerView.class);
    target.progressBar = Utils.c(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the field and the click handler; the description string names both
    // for the error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.purchase_button, "field 'purchaseButton' and method 'onPurchaseButtonClick'");
    target.purchaseButton = Utils.a(view, R.id.purchase_button, "field 'purchaseButton'", Button.class);
    // Kept so unbind can still reach the button and detach its listener after the fragment's field
    // has been cleared.
    purchaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onPurchaseButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipDetailsFragment target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceTextview = null;
    target.progressBar = null;
    target.purchaseButton = null;

    purchaseButtonView.setOnClickListener(null);
    purchaseButtonView = null;
  }
}
