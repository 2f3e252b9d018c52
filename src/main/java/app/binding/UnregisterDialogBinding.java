/*
 * Binds the unregister confirmation dialog: inflate builds its layout and bind finds the confirm
 * button, close icon and title, which must all be present. The result exposes them as final fields
 * and returns the ConstraintLayout root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class UnregisterDialogBinding {
  private final ConstraintLayout rootView;

  public final Button btnConfirm;

  public final ImageView closeIcon;

  public final TextView title;

  private UnregisterDialogBinding(ConstraintLayout rootView, Button btnConfirm,
      ImageView closeIcon, TextView title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.closeIcon = closeIcon;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UnregisterDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to it below when attachToParent is
    // true, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_my_veo_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UnregisterDialogBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view. For example, a missing close
    // icon yields an exception naming close, and tv_title is then never searched.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new UnregisterDialogBinding((ConstraintLayout) rootView, btnConfirm, closeIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
