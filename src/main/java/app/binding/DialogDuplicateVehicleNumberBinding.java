/*
 * Wraps the duplicate vehicle number dialog layout, holding its ConstraintLayout root plus one
 * Button and two TextViews found by id. The inflate overloads turn the layout into views and pass
 * the root to bind, which looks up each child in a fixed order and fails with a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class DialogDuplicateVehicleNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button gotButton;

  @NonNull
  public final TextView duplicateText;

  @NonNull
  public final TextView title;

  private DialogDuplicateVehicleNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button gotButton, @NonNull TextView duplicateText, @NonNull TextView title) {
    this.rootView = rootView;
    this.gotButton = gotButton;
    this.duplicateText = duplicateText;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDuplicateVehicleNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDuplicateVehicleNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand afterwards, so bind receives the
    // layout's own root rather than the parent; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_duplicate_vehicle_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDuplicateVehicleNumberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_got;
      Button gotButton = ViewBindings.findChildViewById(rootView, id);
      if (gotButton == null) {
        break missingId;
      }

      id = R.id.duplitext;
      TextView duplicateText = ViewBindings.findChildViewById(rootView, id);
      if (duplicateText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new DialogDuplicateVehicleNumberBinding((ConstraintLayout) rootView, gotButton,
          duplicateText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
