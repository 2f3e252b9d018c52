/*
 * Binds the views of a reboot layout: a next button, a progress bar, a status text and an included
 * toolbar wrapped in its own ToolbarBinding. inflate inflates the layout and calls bind. bind
 * resolves the children in order, wrapping the toolbar view as soon as it is found. It builds the
 * holder only when every lookup succeeds, and otherwise throws with the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the reboot step of the own-scooter settings (layout my_veo_reboot).
 */
public final class MyVeoRebootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds a nested binding instead of a plain view; it is created from the view with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final TextView tvStatus;

  private MyVeoRebootBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNext,
      @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbarBinding,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
    this.tvStatus = tvStatus;
  }

  /**
   * The top-level view; the toolbar binding's views sit inside it too.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVeoRebootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyVeoRebootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.my_veo_reboot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVeoRebootBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to the view that failed, which the message below
    // reports.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The id is toolbar while the field is named toolbarBinding, so a missing toolbar is
      // reported under the name toolbar.
      id = R.id.toolbar;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before tv_status is checked, so anything it throws surfaces ahead
      // of that lookup.
      ToolbarBinding binding_toolbarBinding = ToolbarBinding.bind(toolbarBinding);

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all four lookups passed; the cast needs a ConstraintLayout root.
      return new MyVeoRebootBinding((ConstraintLayout) rootView, btnNext, progressBar, binding_toolbarBinding, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
