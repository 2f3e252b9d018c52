/*
 * Binds a dialog layout rooted in a ConstraintLayout to a close image, a button, a second image
 * and two text views. bind finds them by ID in order and throws naming the first one missing;
 * inflate inflates dialog_wrong_market and delegates to bind. Its fields and getter carry no
 * @NonNull, yet bind never stores null, because each lookup is checked before the constructor
 * runs.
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

public final class WrongMarketDialogBinding {

  private final ConstraintLayout rootView;

  public final ImageView btnCancel;

  public final Button btnStartSaving;

  public final ImageView ivVeoplus;

  public final TextView tvDescription;

  public final TextView tvTitle;

  private WrongMarketDialogBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel,
      @NonNull Button btnStartSaving,
      @NonNull ImageView ivVeoplus,
      @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStartSaving = btnStartSaving;
    this.ivVeoplus = ivVeoplus;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static WrongMarketDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A null result breaks out of this block with id still holding the failed ID; only a fully
    // successful pass reaches the return inside.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start_saving;
      Button btnStartSaving = ViewBindings.findChildViewById(rootView, id);
      if (btnStartSaving == null) {
        break missingId;
      }

      id = R.id.iv_veoplus;
      ImageView ivVeoplus = ViewBindings.findChildViewById(rootView, id);
      if (ivVeoplus == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The same tv_title ID constant appears in other layouts, but findChildViewById searches
      // only this root's subtree.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WrongMarketDialogBinding(
          (ConstraintLayout) rootView, btnCancel, btnStartSaving, ivVeoplus, tvDescription,
          tvTitle);
    }
    // getResourceName yields package:id/entry form, so a missing description ends the message with
    // id/tv_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WrongMarketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_wrong_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
