/*
 * Gives typed access to the confirm button, close icon and notice text of the email-capture dialog
 * layout, whose root must be a ConstraintLayout. inflate creates the view tree without attaching
 * it, adds it to the parent only on request, and passes the root to bind. bind looks up the three
 * ids in order and throws a NullPointerException naming the first one it cannot find, so a
 * returned instance holds no null view.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

public final class DialogEmailCaptureBinding {
  private final ConstraintLayout rootView;

  public final Button confirmButton;

  public final ImageView closeButton;

  public final TextView noticeTextView;

  private DialogEmailCaptureBinding(ConstraintLayout rootView, Button btnConfirm, ImageView ivClose,
      TextView tvNotice) {
    this.rootView = rootView;
    this.confirmButton = btnConfirm;
    this.closeButton = ivClose;
    this.noticeTextView = tvNotice;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_email_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailCaptureBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still names the view that was missing,
    // and the message below reports it by resource name.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new DialogEmailCaptureBinding((ConstraintLayout) rootView, btnConfirm, ivClose,
          tvNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
