/*
 * Binds the dialog_payment_failed layout. inflate produces the view tree from that resource, and
 * bind pulls out five required children, returning a binding only if every one is found. Fields
 * are final and set once in the private constructor, so a binding always points at the views of
 * the tree it was bound to, and a new tree needs a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class PaymentFailedBinding {
  private final ConstraintLayout rootView;

  /**
   * btn_cancel is looked up as an ImageView, not a Button, so it has no Button-specific API;
   * btnChangePayment is the only Button in this binding.
   */
  public final ImageView btnCancel;

  public final Button btnChangePayment;

  public final ImageView ivError;

  public final TextView tvDescription;

  public final TextView tvTitle;

  private PaymentFailedBinding(ConstraintLayout rootView, ImageView btnCancel,
      Button btnChangePayment, ImageView ivError,
      TextView tvDescription, TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangePayment = btnChangePayment;
    this.ivError = ivError;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PaymentFailedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // At this point the parent, if given, only supplies layout params. The view joins it below
    // when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Throws with the resource name of the first required view that is missing.
  public static PaymentFailedBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_change_payment;
      Button btnChangePayment = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePayment == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if the root passed to bind is of
      // another type.
      return new PaymentFailedBinding((ConstraintLayout) rootView, btnCancel, btnChangePayment,
          ivError, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
