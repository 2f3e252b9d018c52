/*
 * Binds the unregister screen: a next button, a default layout, a progress bar, a status text and
 * an included toolbar wrapped in ToolbarBinding. inflate builds the layout, and bind finds each
 * required view in turn, throwing with the missing id if any is absent. The status text's
 * constructor parameter is named status but is stored as tvStatus.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class MyVeoUnregisterBinding {
  private final ConstraintLayout rootView;

  public final Button nextButton;

  public final LinearLayout defaultLayout;

  public final ProgressBar progressBar;

  public final ToolbarBinding toolbar;

  public final TextView tvStatus;

  private MyVeoUnregisterBinding(ConstraintLayout rootView, Button nextButton,
      LinearLayout defaultLayout, ProgressBar progressBar,
      ToolbarBinding toolbar, TextView status) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.defaultLayout = defaultLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvStatus = status;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyVeoUnregisterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the root afterwards keeps the parent's layout
    // params while letting callers choose whether to attach. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_my_veo_unregister, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyVeoUnregisterBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout defaultLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the include's root is null-checked here; ToolbarBinding.bind then wraps it before
      // tv_status is looked up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_status;
      TextView status = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new MyVeoUnregisterBinding((ConstraintLayout) rootView, nextButton, defaultLayout,
          progressBar, binding_toolbar, status);
    }
    // id names the first view not found, for example ll_default if btn_next exists but ll_default
    // does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
