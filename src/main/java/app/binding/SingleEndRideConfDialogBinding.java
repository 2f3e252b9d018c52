/*
 * Binds the single end-ride confirmation dialog layout: a LinearLayout root with a cancel
 * TextView, a title TextView and a yes Button. inflate creates the views unattached, adds the root
 * to the parent if asked, and bind looks up the three ids in order, throwing a
 * NullPointerException that names the first missing one.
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

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class SingleEndRideConfDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView despite its name, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView rideLockTitle;

  @NonNull
  public final Button yesButton;

  private SingleEndRideConfDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView rideLockTitle, @NonNull Button yesButton) {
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
  public static SingleEndRideConfDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.single_end_ride_conf_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleEndRideConfDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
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

      return new SingleEndRideConfDialogBinding((LinearLayout) rootView, cancelButton,
          rideLockTitle, yesButton);
    }
    // For example, if only yes_button is missing, both earlier lookups succeed and the message
    // names yes_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
