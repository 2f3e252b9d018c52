/*
 * Wraps the inflated re_enable_veo_plus layout in typed, non-null references to its root, close
 * image, enable button and progress bar. Both inflate overloads lead into bind, which looks each
 * view up once, so callers then use the public fields instead of searching again. The object holds
 * these references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the re-enable VeoPlus dialog (layout re_enable_veo_plus).
 */
public final class ReEnableVeoPlusBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button enableButton;

  @NonNull
  public final ProgressBar loadingView;

  private ReEnableVeoPlusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton,
      @NonNull Button enableButton,
      @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.enableButton = enableButton;
    this.loadingView = loadingView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReEnableVeoPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReEnableVeoPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater use the parent's layout params
    // yet return the layout's own root, which bind needs. attachToParent then adds that root by
    // hand, so parent must not be null when the flag is true.
    View root = inflater.inflate(R.layout.re_enable_veo_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReEnableVeoPlusBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break names the first missing view. With no
    // enable_button, for example, the message names enable_button and loading_view is never
    // searched.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.enable_button;
      Button enableButton = ViewBindings.findChildViewById(rootView, id);
      if (enableButton == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      return new ReEnableVeoPlusBinding((ConstraintLayout) rootView, closeButton, enableButton, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
