/*
 * Gives direct access to a close image, a detail text and an OK button in one inflated layout.
 * inflate inflates the layout and hands the root to bind. bind finds the three children by id, in
 * order, and builds the holder only when none is missing. Otherwise it throws with the absent
 * view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the scan-your-licence dialog (layout license_error).
 */
public final class LicenseErrorBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final Button okButton;

  /**
   * Private, so that every instance comes from bind and all three view fields are guaranteed
   * non-null.
   */
  private LicenseErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull TextView detailText,
      @NonNull Button okButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.detailText = detailText;
    this.okButton = okButton;
  }

  /**
   * The top-level view of the layout; all three fields are found inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LicenseErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LicenseErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand means parent only shapes layout parameters
    // unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.license_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LicenseErrorBinding bind(@NonNull View rootView) {
    int id;
    // The checks run close_button, then detail_text, then ok_button; a missing view ends the block
    // with id still set to its identifier.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type fails here.
      return new LicenseErrorBinding((ConstraintLayout) rootView, closeButton, detailText, okButton);
    }
    // For example, if only ok_button is absent, the message ends with that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
