/*
 * Wraps the service_down_layout root, a ConstraintLayout with no child views that need binding, so
 * the binding carries only getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

/**
 * Binding for the service-down notice that include_service_down includes as service_down_layout
 * (layout service_down_layout).
 */
public final class ServiceDownLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ServiceDownLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceDownLayoutBinding bind(@NonNull View rootView) {
    // This layout has no required children, so the only check is on rootView itself. A null root
    // fails here, naming its parameter, rather than failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails the cast with ClassCastException.
    return new ServiceDownLayoutBinding((ConstraintLayout) rootView);
  }
}
