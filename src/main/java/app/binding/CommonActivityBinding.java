/*
 * Binds the shared activity frame layout: a FrameLayout container, a progress bar, and two
 * included layouts wrapped as PoorNetworkBinding and ToolbarBinding. bind checks container,
 * popup_lost_connection, progress_bar and toolbar in that order and throws a NullPointerException
 * naming the first one absent. Otherwise it returns a binding over the LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the shared activity frame: toolbar, lost-connection popup, progress bar and the
 * container that fragments go in (layout common_activity).
 */
public final class CommonActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Built from the view with id popup_lost_connection; the field name does not follow the id.
   */
  @NonNull
  public final PoorNetworkBinding popupBinding;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Built from the view with id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private CommonActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container,
      @NonNull PoorNetworkBinding popupBinding,
      @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.container = container;
    this.popupBinding = popupBinding;
    this.progressBar = progressBar;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root, which bind must receive; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.common_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Example: in a layout where container is present but popup_lost_connection is not, the
      // break leaves id at this value and the message names popup_lost_connection.
      id = R.id.popup_lost_connection;
      View popupBinding = ViewBindings.findChildViewById(rootView, id);
      if (popupBinding == null) {
        break missingId;
      }
      PoorNetworkBinding binding_popupBinding = PoorNetworkBinding.bind(popupBinding);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarBinding = ToolbarBinding.bind(toolbarBinding);

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new CommonActivityBinding((LinearLayout) rootView, container, binding_popupBinding, progressBar, binding_toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
