/*
 * Connects MembershipActivity's header text, membership list and progress bar fields to views
 * found in the given source view, and sends back-button taps to onBackButtonClick. unbind clears
 * those fields and detaches the listener, and it can run only once.
 */
package com.zenraren.veoride.membership.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenraren.veoride.R;

public class MembershipActivity_ViewBinding implements Unbinder {
  private MembershipActivity target;

  private View backButtonView;

  @UiThread
  public MembershipActivity_ViewBinding(final MembershipActivity target, View source) {
    this.target = target;

    View view;
    target.headerTextView = Utils.c(source, R.id.header_textview, "field 'headerTextView'", TextView.class);
    target.availableMembershipRecyclerview = Utils.c(source, R.id.available_membership_recyclerview, "field 'availableMembershipRecyclerview'", RecyclerView.class);
    target.progressBar = Utils.c(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The back button gets a handler but no field, so its view is kept only in backButtonView for
    // unbind to detach later.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onBackButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipActivity target = this.target;
    // Nulling target first makes any later unbind call fail here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
    target.availableMembershipRecyclerview = null;
    target.progressBar = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
