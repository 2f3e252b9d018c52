/*
 * Gives typed access to the end_ride_conf_dialog layout, a LinearLayout with a cancel button, a
 * yes button and a title text. inflate creates the tree and calls bind. bind finds the three
 * children by id and returns a binding only if all of them are present; otherwise it throws with
 * the missing resource name.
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

public final class EndRideConfirmDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView rideLockTitle;

  @NonNull
  public final Button yesButton;

  private EndRideConfirmDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView rideLockTitle, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.rideLockTitle = rideLockTitle;
    this.yesButton = yesButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndRideConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the new root is what bind receives. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.end_ride_conf_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndRideConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel_button, ride_lock_title, yes_button. The first missing one
    // breaks out with id still holding its value, and the code below the block reports it by name.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ride_lock_title;
      TextView rideLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideLockTitle == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new EndRideConfirmDialogBinding((LinearLayout) rootView, cancelButton, rideLockTitle,
          yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
