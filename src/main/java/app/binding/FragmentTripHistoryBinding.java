/*
 * Collects the views of the fragment_trip_history layout: a map view, a container frame, an
 * empty-state text, text pairs for trip cost, distance and time, and date and report texts.
 * inflate builds the layout and calls bind, which resolves eleven views by id in a fixed order and
 * builds the holder only if all are present. The first missing view aborts with a
 * NullPointerException carrying its resource name. Some fields are named differently from their
 * ids, so the id-to-field mapping is fixed in the constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.zenraren.veoride.R;

public final class FragmentTripHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  /**
   * Holds the view found under R.id.cost; the constructor maps its costText parameter to this
   * field.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView distanceText;

  /**
   * Holds the TextView found under R.id.empty, passed to the constructor as emptyText.
   */
  @NonNull
  public final TextView emptyView;

  /**
   * The binding gives only the reference; this class makes no lifecycle calls on the map view.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView reportText;

  /**
   * strCostText, strDistanceText and strTimeText are separate views from priceText, distanceText
   * and timeText, found under str_cost, str_distance and str_time.
   */
  @NonNull
  public final TextView strCostText;

  @NonNull
  public final TextView strDistanceText;

  @NonNull
  public final TextView strTimeText;

  @NonNull
  public final TextView timeText;

  /**
   * Parameter names follow the ids (costText, emptyText), while the fields use priceText and
   * emptyView. Nine parameters are TextView, so swapping two of them in a call would compile and
   * silently mix up the fields.
   */
  private FragmentTripHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView costText, @NonNull TextView dateText,
      @NonNull TextView distanceText, @NonNull TextView emptyText, @NonNull MapView mapView,
      @NonNull TextView reportText, @NonNull TextView strCostText, @NonNull TextView strDistanceText,
      @NonNull TextView strTimeText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.container = container;
    this.priceText = costText;
    this.dateText = dateText;
    this.distanceText = distanceText;
    this.emptyView = emptyText;
    this.mapView = mapView;
    this.reportText = reportText;
    this.strCostText = strCostText;
    this.strDistanceText = strDistanceText;
    this.strTimeText = strTimeText;
    this.timeText = timeText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is done by addView below, which
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_trip_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.report;
      TextView reportText = ViewBindings.findChildViewById(rootView, id);
      if (reportText == null) {
        break missingId;
      }

      id = R.id.str_cost;
      TextView strCostText = ViewBindings.findChildViewById(rootView, id);
      if (strCostText == null) {
        break missingId;
      }

      id = R.id.str_distance;
      TextView strDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (strDistanceText == null) {
        break missingId;
      }

      id = R.id.str_time;
      TextView strTimeText = ViewBindings.findChildViewById(rootView, id);
      if (strTimeText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout to match rootView; any other root type throws
      // ClassCastException here.
      return new FragmentTripHistoryBinding((ConstraintLayout) rootView, container, costText,
          dateText, distanceText, emptyText, mapView, reportText, strCostText, strDistanceText,
          strTimeText, timeText);
    }
    // id holds the failing lookup. For example, if mapView is absent, the container and the four
    // text lookups before it succeed, the message names mapView, and report through time are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
