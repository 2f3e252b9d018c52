/*
 * Wraps the views of the atlanta_appeal_dialog layout so callers get typed references to its
 * interested button, not-now text and title text. Callers either inflate the layout, which then
 * runs bind, or pass an existing root to bind directly. bind looks up each view by id and builds
 * the holder only when all three exist. Otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class AtlantaAppealDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button interestedButton;

  @NonNull
  public final TextView notNowText;

  @NonNull
  public final TextView rideLockTitleText;

  private AtlantaAppealDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button interestedButton, @NonNull TextView notNowText,
      @NonNull TextView rideLockTitleText) {
    this.rootView = rootView;
    this.interestedButton = interestedButton;
    this.notNowText = notNowText;
    this.rideLockTitleText = rideLockTitleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtlantaAppealDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent only for layout parameters, and
    // attaching is done separately below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.atlanta_appeal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtlantaAppealDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.atlanta_interested;
      Button interestedButton = ViewBindings.findChildViewById(rootView, id);
      if (interestedButton == null) {
        break missingId;
      }

      id = R.id.not_now;
      TextView notNowText = ViewBindings.findChildViewById(rootView, id);
      if (notNowText == null) {
        break missingId;
      }

      id = R.id.ride_lock_title;
      TextView rideLockTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rideLockTitleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new AtlantaAppealDialogBinding((LinearLayout) rootView, interestedButton, notNowText,
          rideLockTitleText);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns it into a readable name for the message. Lookups run in a fixed order, so if both
    // not_now and ride_lock_title are absent, only not_now is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
