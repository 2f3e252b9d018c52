/*
 * Holds typed references to the views of one inflated dialog layout: a cancel image, a plan button
 * and a description text. Both inflate overloads inflate the layout and pass its root to bind,
 * which either builds this holder or throws. bind can also be called on a view inflated elsewhere.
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
 * Binding for the enjoy-your-free-month dialog (layout dialog_veoplus_enjoy_free_month).
 */
public final class DialogVeoplusEnjoyFreeMonthBinding {
  /**
   * Root of the layout, set once in the constructor; every public field below is a view found
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnSeePlan;

  @NonNull
  public final TextView tvDescription;

  private DialogVeoplusEnjoyFreeMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel,
      @NonNull Button btnSeePlan,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSeePlan = btnSeePlan;
    this.tvDescription = tvDescription;
  }

  /**
   * Returns the top-level view to attach or display; the child fields all lie inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVeoplusEnjoyFreeMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVeoplusEnjoyFreeMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters from it, while false
    // stops the inflater from attaching; the explicit addView below does the attaching, so with
    // attachToParent true a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_veoplus_enjoy_free_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVeoplusEnjoyFreeMonthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves this block, id names the first
    // view that was not found and the message below reports that one.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_see_plan;
      Button btnSeePlan = ViewBindings.findChildViewById(rootView, id);
      if (btnSeePlan == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new DialogVeoplusEnjoyFreeMonthBinding((ConstraintLayout) rootView, btnCancel, btnSeePlan, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
