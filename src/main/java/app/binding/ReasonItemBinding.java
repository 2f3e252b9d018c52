/*
 * Binds the reason_item row to its LinearLayout root and its single check box, so callers reach
 * the box without searching again. Both inflate overloads end in bind, so every path goes through
 * the same presence check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for one rating reason row (layout reason_item).
 */
public final class ReasonItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox reasonCheckBox;

  private ReasonItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox reasonCheckBox) {
    this.rootView = rootView;
    this.reasonCheckBox = reasonCheckBox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached and is added only when attachToParent is true, so parent may be
    // null only when that flag is false.
    View root = inflater.inflate(R.layout.reason_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reason_check_box;
      CheckBox reasonCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (reasonCheckBox == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, so bind
      // suits only views built from this layout.
      return new ReasonItemBinding((LinearLayout) rootView, reasonCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
