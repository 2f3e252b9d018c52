/*
 * Binds the retry_dialog layout: a LinearLayout root holding one dismiss button, found once and
 * exposed as a public non-null field. The one-argument inflate passes a null parent and no attach,
 * which gives a detached view that the caller places itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the unlock retry dialog (layout retry_dialog).
 */
public final class RetryDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDismiss;

  private RetryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDismiss) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached first, and addView runs only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.retry_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetryDialogBinding bind(@NonNull View rootView) {
    int id;
    // When btn_dismiss is absent, the block exits and a NullPointerException names that ID, so a
    // partly filled binding is never returned.
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      return new RetryDialogBinding((LinearLayout) rootView, btnDismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
