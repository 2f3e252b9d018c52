/*
 * Wraps an already-inflated view tree holding two included layouts, a main sheet and a
 * service-down layout, into their own bindings. It has only bind and no inflate, so callers must
 * supply the root themselves, for example from a containing layout. A missing include throws with
 * that include's resource name.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

public final class IncludeServiceDownBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the main sheet's binding, not the raw view.
   */
  @NonNull
  public final MainSheetBinding include;

  /**
   * Holds the service-down layout's binding, not the raw view.
   */
  @NonNull
  public final ServiceDownLayoutBinding serviceDownLayout;

  private IncludeServiceDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull MainSheetBinding include, @NonNull ServiceDownLayoutBinding serviceDownLayout) {
    this.rootView = rootView;
    this.include = include;
    this.serviceDownLayout = serviceDownLayout;
  }

  @NonNull
  public static IncludeServiceDownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The main sheet is looked up first, so if both includes are absent only include is
      // reported.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs only once the include's root was found.
      MainSheetBinding binding_include = MainSheetBinding.bind(include);

      id = R.id.service_down_layout;
      View serviceDownLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDownLayout == null) {
        break missingId;
      }
      ServiceDownLayoutBinding binding_serviceDownLayout = ServiceDownLayoutBinding.bind(serviceDownLayout);

      // Reached only when both includes were found. The root must be a ConstraintLayout for the
      // cast.
      return new IncludeServiceDownBinding((ConstraintLayout) rootView, binding_include,
          binding_serviceDownLayout);
    }
    // Converts the last attempted id into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
