/*
 * Binds the recycler view, the empty-state text and the progress bar from the
 * available-memberships layout into the fragment's package-private fields, and sets them to null
 * again on unbind.
 */
package com.zenraren.veoride.membership;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenraren.veoride.R;

public class AvailableMembershipsFragment_ViewBinding implements Unbinder {
  private AvailableMembershipsFragment target;

  @UiThread
  public AvailableMembershipsFragment_ViewBinding(AvailableMembershipsFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so a layout
    // change fails when binding rather than later.
    target.availableMembershipRecyclerview = Utils.findRequiredViewAsType(source, R.id.available_membership_recyclerview, "field 'availableMembershipRecyclerview'", RecyclerView.class);
    target.noMembershipAbailableTextview = Utils.findRequiredViewAsType(source, R.id.no_membership_available_textview, "field 'noMembershipAbailableTextview'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AvailableMembershipsFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.availableMembershipRecyclerview = null;
    target.noMembershipAbailableTextview = null;
    target.progressBar = null;
  }
}
