/*
 * Gives typed access to the samo_res_q_dialog layout, a LinearLayout holding a cancel button, an
 * icon and a verifynow button. inflate creates the tree and calls bind. bind finds all three
 * children by id and returns a binding only if each one is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class SamoResQDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView ivBottomDialogIc;

  @NonNull
  public final Button verifynow;

  private SamoResQDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull ImageView ivBottomDialogIc, @NonNull Button verifynow) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.ivBottomDialogIc = ivBottomDialogIc;
    this.verifynow = verifynow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SamoResQDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the new root, not the parent, goes to bind. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.samo_res_q_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SamoResQDialogBinding bind(@NonNull View rootView) {
    int id;
    // The first missing id breaks out with id still set to it. For example, if iv_bottom_dialog_ic
    // is absent, verifynow is never searched and the exception message names iv_bottom_dialog_ic.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_bottom_dialog_ic;
      ImageView ivBottomDialogIc = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomDialogIc == null) {
        break missingId;
      }

      id = R.id.verifynow;
      Button verifynow = ViewBindings.findChildViewById(rootView, id);
      if (verifynow == null) {
        break missingId;
      }

      return new SamoResQDialogBinding((LinearLayout) rootView, cancelButton, ivBottomDialogIc,
          verifynow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
