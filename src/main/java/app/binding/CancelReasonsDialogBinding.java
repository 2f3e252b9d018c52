/*
 * Gives typed access to the dialog_cancel_reasons layout: a ScrollView root holding a continue
 * button, a comment field, a FlexboxLayout of reasons, a close icon, and title and description
 * texts. inflate creates the tree and calls bind. bind looks up all six children by id and builds
 * the binding only when each one is found. A missing child ends bind with a NullPointerException
 * that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zenraren.veoride.R;

public final class CancelReasonsDialogBinding {
  /**
   * The scrolling root. bind casts the passed view to ScrollView, so any other root type fails
   * there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final EditText etCommentSection;

  @NonNull
  public final FlexboxLayout flReasons;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final TextView tvCancelReasonDescription;

  @NonNull
  public final TextView tvCancelReasonTitle;

  private CancelReasonsDialogBinding(@NonNull ScrollView rootView, @NonNull Button btnContinue,
      @NonNull EditText etCommentSection, @NonNull FlexboxLayout flReasons,
      @NonNull ImageView ivCloseBtn, @NonNull TextView tvCancelReasonDescription,
      @NonNull TextView tvCancelReasonTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.etCommentSection = etCommentSection;
    this.flReasons = flReasons;
    this.ivCloseBtn = ivCloseBtn;
    this.tvCancelReasonDescription = tvCancelReasonDescription;
    this.tvCancelReasonTitle = tvCancelReasonTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelReasonsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately so that the
    // inflated root, not the parent, reaches bind. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.dialog_cancel_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelReasonsDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set.
    // For example, a missing fl_reasons leaves id as R.id.fl_reasons, and the exception message
    // names that resource.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.et_comment_section;
      EditText etCommentSection = ViewBindings.findChildViewById(rootView, id);
      if (etCommentSection == null) {
        break missingId;
      }

      id = R.id.fl_reasons;
      FlexboxLayout flReasons = ViewBindings.findChildViewById(rootView, id);
      if (flReasons == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel_reason_description;
      TextView tvCancelReasonDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelReasonDescription == null) {
        break missingId;
      }

      id = R.id.tv_cancel_reason_title;
      TextView tvCancelReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelReasonTitle == null) {
        break missingId;
      }

      // Reached only when all six children exist. The ScrollView cast throws ClassCastException
      // for any other root type.
      return new CancelReasonsDialogBinding((ScrollView) rootView, btnContinue, etCommentSection,
          flReasons, ivCloseBtn, tvCancelReasonDescription, tvCancelReasonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
