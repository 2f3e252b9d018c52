/*
 * Gives typed access to a confirm button, a not-now button, a dismiss image and two text views in
 * one inflated layout. inflate inflates the layout and hands the root to bind. bind checks the
 * five children in declaration order and throws on the first one missing, so a returned instance
 * always has every field non-null.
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
 * Binding for the cancel-membership question (layout fragment_cancel_membership).
 */
public final class FragmentCancelMembershipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView btnDismiss;

  @NonNull
  public final Button btnNotNow;

  @NonNull
  public final TextView tvCancelDetail;

  @NonNull
  public final TextView tvCancelQuestion;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees the
   * non-null fields.
   */
  private FragmentCancelMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm,
      @NonNull ImageView btnDismiss,
      @NonNull Button btnNotNow,
      @NonNull TextView tvCancelDetail,
      @NonNull TextView tvCancelQuestion) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnDismiss = btnDismiss;
    this.btnNotNow = btnNotNow;
    this.tvCancelDetail = tvCancelDetail;
    this.tvCancelQuestion = tvCancelQuestion;
  }

  /**
   * Top-level view of the layout; the buttons and texts below are all found inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because the addView call below
    // dereferences it.
    View root = inflater.inflate(R.layout.fragment_cancel_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelMembershipBinding bind(@NonNull View rootView) {
    int id;
    // If tv_cancel_detail is absent, the three earlier lookups succeed, id holds
    // R.id.tv_cancel_detail when the break fires, and the exception names that view.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      ImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btn_not_now;
      Button btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.tv_cancel_detail;
      TextView tvCancelDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelDetail == null) {
        break missingId;
      }

      id = R.id.tv_cancel_question;
      TextView tvCancelQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelQuestion == null) {
        break missingId;
      }

      // The order of the checks above decides which view is reported when several are missing:
      // only the first absent one is named.
      return new FragmentCancelMembershipBinding((ConstraintLayout) rootView, btnConfirm, btnDismiss, btnNotNow, tvCancelDetail, tvCancelQuestion);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
