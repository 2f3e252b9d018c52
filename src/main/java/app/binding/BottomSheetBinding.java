/*
 * Binds the bottom sheet layout, whose only required child is the vehicle card, exposed as an
 * EbikeInfoBinding. Unlike the other bindings, bind checks its one id directly instead of through
 * a labelled block, and it also rejects a null root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the main map bottom sheet that the main sheet includes as bottom_sheet (layout
 * bottom_sheet).
 */
public final class BottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EbikeInfoBinding layoutVehicleCard;

  private BottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EbikeInfoBinding layoutVehicleCard) {
    this.rootView = rootView;
    this.layoutVehicleCard = layoutVehicleCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before any lookup is made.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    View layoutVehicleCard = ViewBindings.findChildViewById(rootView, R.id.layout_vehicle_card);
    if (layoutVehicleCard == null) {
      // The message ends with the full resource name from getResources, in the form
      // package:type/entry.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.layout_vehicle_card)));
    }
    // The card's view is wrapped by EbikeInfoBinding.bind, so callers reach its children through
    // layoutVehicleCard.
    return new BottomSheetBinding((ConstraintLayout) rootView, EbikeInfoBinding.bind(layoutVehicleCard));
  }
}
