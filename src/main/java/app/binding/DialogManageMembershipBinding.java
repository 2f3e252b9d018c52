/*
 * Holds typed references to the four views of the dialog_manage_membership layout: a cancel
 * button, a divider, and two text rows for cancelling the membership and changing the payment
 * method. inflate creates the layout and hands its root to bind. bind looks up each view by id in
 * a fixed order and constructs the holder only when every lookup succeeds. A failed lookup exits
 * the labeled block and is reported as a NullPointerException carrying the resource name of that
 * id.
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

public final class DialogManageMembershipBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Typed only as View, so any widget under configure_divider satisfies the lookup.
   */
  @NonNull
  public final View configureDivider;

  @NonNull
  public final TextView cancelMembershipText;

  @NonNull
  public final TextView changePaymentMethodText;

  private DialogManageMembershipBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull View configureDivider,
      @NonNull TextView cancelMembershipText, @NonNull TextView changePaymentMethodText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.configureDivider = configureDivider;
    this.cancelMembershipText = cancelMembershipText;
    this.changePaymentMethodText = changePaymentMethodText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManageMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens below. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_manage_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogManageMembershipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.configure_divider;
      View configureDivider = ViewBindings.findChildViewById(rootView, id);
      if (configureDivider == null) {
        break missingId;
      }

      id = R.id.tv_cancel_membership;
      TextView cancelMembershipText = ViewBindings.findChildViewById(rootView, id);
      if (cancelMembershipText == null) {
        break missingId;
      }

      id = R.id.tv_change_payment_method;
      TextView changePaymentMethodText = ViewBindings.findChildViewById(rootView, id);
      if (changePaymentMethodText == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match the rootView field type; otherwise this cast
      // throws ClassCastException.
      return new DialogManageMembershipBinding((LinearLayout) rootView, cancelButton,
          configureDivider, cancelMembershipText, changePaymentMethodText);
    }
    // id still holds the value set just before the failing lookup. For example, if btn_cancel and
    // configure_divider are found but tv_cancel_membership is missing, the message names
    // tv_cancel_membership, and tv_change_payment_method is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
