/*
 * Binds the three children of the samo_retry_veri_dialog layout, a LinearLayout holding an icon
 * plus cancel and try-again buttons. inflate builds the tree and bind resolves each child by id,
 * throwing a NullPointerException that names the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class RetryVerificationDialogBinding {
  private final LinearLayout rootView;

  public final Button cancelButton;

  public final ImageView icon;

  public final Button tryAgainButton;

  /**
   * cancelButton and tryAgainButton are both Button, so exchanging them here or in bind's call
   * would compile and bind each field to the other's view.
   */
  private RetryVerificationDialogBinding(LinearLayout rootView,
      Button cancelButton, ImageView icon, Button tryAgainButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.icon = icon;
    this.tryAgainButton = tryAgainButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RetryVerificationDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the root is already in parent when bind runs, and it stays there
    // when bind throws.
    View root = inflater.inflate(R.layout.samo_retry_veri_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RetryVerificationDialogBinding bind(View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.iv_bottom_dialog_ic;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tryagain;
      Button tryAgainButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and this cast is the last check made.
      return new RetryVerificationDialogBinding((LinearLayout) rootView, cancelButton, icon,
          tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
