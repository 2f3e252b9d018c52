/*
 * Binds the views of the fragment_gr_manage_rides layout, whose root is a NestedScrollView, into
 * one holder. It holds action buttons, a progress bar, rider and terms texts, a vehicle
 * RecyclerView and a nested toolbar binding. inflate creates the layout and forwards the root to
 * bind, which looks up each id in order and stops at the first absent view with a
 * NullPointerException naming it. The toolbar entry is found like the others, then passed to
 * ToolbarBinding.bind, so callers reach its children through a second holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class FragmentGrManageRidesBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button addToGroupButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button endRideButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView ridersText;

  @NonNull
  public final TextView termsAndConditionsText;

  /**
   * A nested binding rather than a view, built in bind from the view found under R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Only the RecyclerView itself is bound; its item views are not part of this holder.
   */
  @NonNull
  public final RecyclerView vehicleRecyclerView;

  private FragmentGrManageRidesBinding(@NonNull NestedScrollView rootView,
      @NonNull Button addToGroupButton, @NonNull LinearLayout buttonLayout,
      @NonNull Button doneButton, @NonNull Button endRideButton, @NonNull ProgressBar progressBar,
      @NonNull TextView ridersText, @NonNull TextView termsAndConditionsText,
      @NonNull ToolbarBinding toolbar, @NonNull RecyclerView vehicleRecyclerView) {
    this.rootView = rootView;
    this.addToGroupButton = addToGroupButton;
    this.buttonLayout = buttonLayout;
    this.doneButton = doneButton;
    this.endRideButton = endRideButton;
    this.progressBar = progressBar;
    this.ridersText = ridersText;
    this.termsAndConditionsText = termsAndConditionsText;
    this.toolbar = toolbar;
    this.vehicleRecyclerView = vehicleRecyclerView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGrManageRidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters, and attaching is done explicitly below. With
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gr_manage_rides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGrManageRidesBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addtogroupbutton;
      Button addToGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addToGroupButton == null) {
        break missingId;
      }

      id = R.id.buttonlinear;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.endRideButton;
      Button endRideButton = ViewBindings.findChildViewById(rootView, id);
      if (endRideButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.riderstext;
      TextView ridersText = ViewBindings.findChildViewById(rootView, id);
      if (ridersText == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditionsText = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception from ToolbarBinding.bind propagates from here before the recycler view is
      // checked. It never passes through the message-building code below, which handles only the
      // break path.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vehiclerecyclerview;
      RecyclerView vehicleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRecyclerView == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, matching the rootView field; any other root type
      // fails this cast with ClassCastException.
      return new FragmentGrManageRidesBinding((NestedScrollView) rootView, addToGroupButton,
          buttonLayout, doneButton, endRideButton, progressBar, ridersText,
          termsAndConditionsText, binding_toolbar, vehicleRecyclerView);
    }
    // id holds the value of the lookup that broke out. For example, if addtogroupbutton and
    // buttonlinear are found but doneButton is missing, the message names doneButton and the
    // remaining six ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
