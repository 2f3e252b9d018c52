/*
 * Binds a profile header that is already inflated; with neither inflate nor getRoot, callers pass
 * an existing view to bind. bind finds two TickerViews for the balance and total rides, a profile
 * name text, the tv_rides text and a divider. It throws naming the first id it cannot find. The
 * divider is kept as a plain View with no cast.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import com.robinhood.ticker.TickerView;

import androidx.viewbinding.ViewBindings;

public final class RideProfileHeaderBinding {
  private final ConstraintLayout rootView;

  public final TickerView currentBalance;

  public final View divider;

  public final TextView profileName;

  public final TickerView totalRides;

  public final TextView tvRides;

  private RideProfileHeaderBinding(ConstraintLayout rootView,
      TickerView currentBalance, View divider, TextView profileName,
      TickerView totalRides, TextView tvRides) {
    this.rootView = rootView;
    this.currentBalance = currentBalance;
    this.divider = divider;
    this.profileName = profileName;
    this.totalRides = totalRides;
    this.tvRides = tvRides;
  }

  public static RideProfileHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.current_balance_textview;
      TickerView currentBalance = (TickerView) ViewBindings.findChildViewById(rootView, id);
      if (currentBalance == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.profile_name_textview;
      TextView profileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.total_rides_textview;
      TickerView totalRides = (TickerView) ViewBindings.findChildViewById(rootView, id);
      if (totalRides == null) {
        break missingId;
      }

      id = R.id.tv_rides;
      TextView tvRides = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRides == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other root type throws ClassCastException at this
      // cast even when all five children were found.
      return new RideProfileHeaderBinding((ConstraintLayout) rootView, currentBalance, divider,
          profileName, totalRides, tvRides);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
