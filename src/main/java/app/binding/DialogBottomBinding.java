/*
 * Binds the bottom dialog layout: a ConstraintLayout root with a cancel ImageView, a confirm
 * Button, an icon, a title and a description. bind checks the five ids in the order below and
 * throws a NullPointerException naming the first missing one. The binding exists only when all
 * five are present.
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
 * Binding for the bottom info dialog (layout dialog_bottom).
 */
public final class DialogBottomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The cancel control is an ImageView, so it has no button text; only btnConfirm is a Button.
   */
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivBottomDialogIcon;

  @NonNull
  public final TextView tvBottomDialogDescription;

  @NonNull
  public final TextView tvBottomDialogTitle;

  private DialogBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCancel,
      @NonNull Button btnConfirm,
      @NonNull ImageView ivBottomDialogIcon,
      @NonNull TextView tvBottomDialogDescription,
      @NonNull TextView tvBottomDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivBottomDialogIcon = ivBottomDialogIcon;
    this.tvBottomDialogDescription = tvBottomDialogDescription;
    this.tvBottomDialogTitle = tvBottomDialogTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the root itself comes back for bind; attaching is handled just
    // below.
    View root = inflater.inflate(R.layout.dialog_bottom, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it on the failed id. For example, with only
    // tv_bottom_dialog_title absent, the four earlier lookups pass and the message names that
    // title id.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_bottom_dialog_icon;
      ImageView ivBottomDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomDialogIcon == null) {
        break missingId;
      }

      id = R.id.tv_bottom_dialog_description;
      TextView tvBottomDialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDialogDescription == null) {
        break missingId;
      }

      id = R.id.tv_bottom_dialog_title;
      TextView tvBottomDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDialogTitle == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout makes this cast throw ClassCastException.
      return new DialogBottomBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, ivBottomDialogIcon, tvBottomDialogDescription, tvBottomDialogTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
