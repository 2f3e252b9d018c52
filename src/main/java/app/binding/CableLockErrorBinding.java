/*
 * Wraps the dialog_cable_lock_error layout so callers reach its six child views through typed
 * final fields instead of repeated id lookups. inflate builds the view tree and passes its root to
 * bind. bind finds each child by id in a fixed order, then either returns a filled binding or
 * throws naming the first id it could not find. getRoot returns the LinearLayout that all six
 * fields sit under.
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

public final class CableLockErrorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final ImageView ivBottomDialogIcon;

  @NonNull
  public final LinearLayout reportIssueLayout;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private CableLockErrorBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel,
      @NonNull Button btnTryAgain, @NonNull ImageView ivBottomDialogIcon,
      @NonNull LinearLayout reportIssueLayout, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTryAgain = btnTryAgain;
    this.ivBottomDialogIcon = ivBottomDialogIcon;
    this.reportIssueLayout = reportIssueLayout;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CableLockErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which bind needs; a non-null parent still supplies layout params for that root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_cable_lock_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CableLockErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing view, so
    // the code after the block runs only on failure. Example: if btn_cancel is found but
    // btn_try_again is not, id keeps R.id.btn_try_again and the exception names that resource.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.iv_bottom_dialog_ic;
      ImageView ivBottomDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomDialogIcon == null) {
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

      id = R.id.tv_error_title;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new CableLockErrorBinding((LinearLayout) rootView, btnCancel, btnTryAgain,
          ivBottomDialogIcon, reportIssueLayout, tvErrorMessage, tvErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
