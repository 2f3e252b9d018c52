/*
 * Binds the cable-lock dialog layout. inflate builds the view tree and passes its root to bind.
 * bind finds the two buttons, the layout that holds them and the text view by id, and stores them
 * in final fields. Callers use these fields and getRoot instead of repeated lookups. A missing
 * view makes bind throw rather than return a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class CableLockDialogBinding {
  private final LinearLayout rootView;

  public final Button cancelButton;

  public final LinearLayout buttonsLayout;

  public final Button okButton;

  public final TextView beforeYouRide;

  private CableLockDialogBinding(LinearLayout rootView, Button cancelButton,
      LinearLayout buttonsLayout, Button okButton,
      TextView beforeYouRide) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.buttonsLayout = buttonsLayout;
    this.okButton = okButton;
    this.beforeYouRide = beforeYouRide;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CableLockDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent.
    // Attaching happens below, so parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_cable_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CableLockDialogBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first view that was not
    // found.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ll_both_buttons;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_before_you_ride;
      TextView beforeYouRide = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeYouRide == null) {
        break missingId;
      }

      return new CableLockDialogBinding((LinearLayout) rootView, cancelButton, buttonsLayout,
          okButton, beforeYouRide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
