/*
 * Gives typed access to the views of the dialog_cable_lock_two_error layout. inflate builds the
 * view tree and passes its root to bind. bind finds each of the five required children by id and
 * builds the binding only if all of them exist; otherwise it throws. Instances only hold the view
 * references that bind found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class CableLockErrorDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButtonIcon;

  @NonNull
  public final Button nopeButton;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final TextView tvErrorMessage;

  private CableLockErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelButtonIcon, @NonNull Button nopeButton,
      @NonNull ImageView lockIcon, @NonNull LinearLayout reportIssueLayout,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.cancelButtonIcon = cancelButtonIcon;
    this.nopeButton = nopeButton;
    this.lockIcon = lockIcon;
    this.reportIssueLayout = reportIssueLayout;
    this.tvErrorMessage = tvErrorMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CableLockErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, which is
    // what bind needs, while the parent still shapes the layout params. attachToParent true needs
    // a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_cable_lock_two_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CableLockErrorDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the view that was not found.
    // For example, if btn_nope is absent, id stays R.id.btn_nope and the later lookups are
    // skipped.
    missingId: {
      id = R.id.btn_cancel;
      ImageView cancelButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonIcon == null) {
        break missingId;
      }

      id = R.id.btn_nope;
      Button nopeButton = ViewBindings.findChildViewById(rootView, id);
      if (nopeButton == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.ll_report_issue;
      LinearLayout reportIssueLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueLayout == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new CableLockErrorDialogBinding((LinearLayout) rootView, cancelButtonIcon, nopeButton,
          lockIcon, reportIssueLayout, tvErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
