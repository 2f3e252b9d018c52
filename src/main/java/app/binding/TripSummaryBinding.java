/*
 * Gives typed access to the 30 child views of the fragment_gr_trip_summary layout, whose root is a
 * ScrollView. inflate creates the tree and delegates to bind. bind walks the required IDs one by
 * one, stops at the first absent ID and throws with its name, and otherwise passes every view it
 * found to the private constructor. Every view is required, so a tree lacking any one of them
 * cannot be bound at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;
import com.zenraren.veoride.view.RoundedRectProgressBar;
import com.zenraren.veoride.view.StarRatingBar;

public final class TripSummaryBinding {
  /**
   * The root is a ScrollView, unlike the ConstraintLayout or FrameLayout roots of the other
   * bindings, and bind casts the given view to this type.
   */
  private final ScrollView rootView;

  /**
   * freeMonthDone, freeMonthProgress and veoplusLayout come from the IDs cl_free_month_done,
   * cl_free_month_progress and cl_veoplus; their field names drop the cl_ prefix.
   */
  public final ConstraintLayout freeMonthDone;

  public final ConstraintLayout freeMonthProgress;

  public final ConstraintLayout veoplusLayout;

  /**
   * cost, distance and time are bound to IDs that have no prefix at all, unlike most IDs in this
   * layout.
   */
  public final TextView cost;

  public final TextView distance;

  public final Button doneButton;

  /**
   * Found by the ID fl_free_month.
   */
  public final FrameLayout freeMonthFrame;

  public final ImageView ivDone;

  public final ImageView ivFreeMonthArrow;

  public final ImageView ivFreeMonthDoneArrow;

  public final ImageView ivGift;

  public final ImageView ivReceipt;

  public final ImageView ivVeoplusArrow;

  /**
   * Bound to pb_loading and held as a plain ProgressBar, whereas rideCountProgress below is the
   * custom RoundedRectProgressBar found by pg_ride_count.
   */
  public final ProgressBar loadingBar;

  public final RoundedRectProgressBar rideCountProgress;

  public final TextView rateText;

  /**
   * A custom StarRatingBar; bind only checks that the view exists and never reads its value.
   */
  public final StarRatingBar ratingBar;

  public final RelativeLayout rlEarnCredits;

  public final RelativeLayout rlViewReceipt;

  /**
   * Held as a bare View, so only View methods can be used on it without a cast.
   */
  public final View shadow;

  /**
   * Bound to the ID time, while date comes from tv_date, so these two neighbouring fields follow
   * different ID conventions.
   */
  public final TextView time;

  public final TextView date;

  public final TextView daysLeft;

  public final TextView doneRides;

  public final TextView doneStarts;

  public final TextView freeMonthTitle;

  /**
   * Bound to tv_get_money_off; despite the get prefix, this is a TextView field, not a method.
   */
  public final TextView getMoneyOff;

  public final TextView rideCount;

  public final TextView startVeoplus;

  public final TextView totalPaid;

  private TripSummaryBinding(ScrollView rootView,
      ConstraintLayout freeMonthDone, ConstraintLayout freeMonthProgress,
      ConstraintLayout veoplusLayout, TextView cost, TextView distance, Button doneButton,
      FrameLayout freeMonthFrame, ImageView ivDone, ImageView ivFreeMonthArrow,
      ImageView ivFreeMonthDoneArrow, ImageView ivGift, ImageView ivReceipt,
      ImageView ivVeoplusArrow, ProgressBar loadingBar,
      RoundedRectProgressBar rideCountProgress, TextView rateText, StarRatingBar ratingBar,
      RelativeLayout rlEarnCredits, RelativeLayout rlViewReceipt, View shadow, TextView time,
      TextView date, TextView daysLeft, TextView doneRides, TextView doneStarts,
      TextView freeMonthTitle, TextView getMoneyOff, TextView rideCount,
      TextView startVeoplus, TextView totalPaid) {
    this.rootView = rootView;
    this.freeMonthDone = freeMonthDone;
    this.freeMonthProgress = freeMonthProgress;
    this.veoplusLayout = veoplusLayout;
    this.cost = cost;
    this.distance = distance;
    this.doneButton = doneButton;
    this.freeMonthFrame = freeMonthFrame;
    this.ivDone = ivDone;
    this.ivFreeMonthArrow = ivFreeMonthArrow;
    this.ivFreeMonthDoneArrow = ivFreeMonthDoneArrow;
    this.ivGift = ivGift;
    this.ivReceipt = ivReceipt;
    this.ivVeoplusArrow = ivVeoplusArrow;
    this.loadingBar = loadingBar;
    this.rideCountProgress = rideCountProgress;
    this.rateText = rateText;
    this.ratingBar = ratingBar;
    this.rlEarnCredits = rlEarnCredits;
    this.rlViewReceipt = rlViewReceipt;
    this.shadow = shadow;
    this.time = time;
    this.date = date;
    this.daysLeft = daysLeft;
    this.doneRides = doneRides;
    this.doneStarts = doneStarts;
    this.freeMonthTitle = freeMonthTitle;
    this.getMoneyOff = getMoneyOff;
    this.rideCount = rideCount;
    this.startVeoplus = startVeoplus;
    this.totalPaid = totalPaid;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static TripSummaryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent, when not null, only supplies layout params.
    // addView below attaches the view when asked to, and with attachToParent true a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_gr_trip_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Throws with the resource name of the first required view that is missing.
  public static TripSummaryBinding bind(View rootView) {
    // Set again before each lookup so that, after a break, it identifies the lookup that failed.
    int id;
    // Every lookup sits inside this labelled block. A null result breaks out to the throw below,
    // skipping all later lookups and the constructor call.
    missingId: {
      // Worked case: if cl_free_month_done is present but cl_free_month_progress is not, id is
      // R.id.cl_free_month_progress at the break, and the message names that resource even if
      // later IDs are also missing.
      id = R.id.cl_free_month_done;
      ConstraintLayout freeMonthDone = ViewBindings.findChildViewById(rootView, id);
      if (freeMonthDone == null) {
        break missingId;
      }

      id = R.id.cl_free_month_progress;
      ConstraintLayout freeMonthProgress = ViewBindings.findChildViewById(rootView, id);
      if (freeMonthProgress == null) {
        break missingId;
      }

      id = R.id.cl_veoplus;
      ConstraintLayout veoplusLayout = ViewBindings.findChildViewById(rootView, id);
      if (veoplusLayout == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      // doneButton is the only Button in this binding, and like ratingBar its ID is camel case
      // rather than underscored.
      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.fl_free_month;
      FrameLayout freeMonthFrame = ViewBindings.findChildViewById(rootView, id);
      if (freeMonthFrame == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_free_month_arrow;
      ImageView ivFreeMonthArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeMonthArrow == null) {
        break missingId;
      }

      id = R.id.iv_free_month_done_arrow;
      ImageView ivFreeMonthDoneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeMonthDoneArrow == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_receipt;
      ImageView ivReceipt = ViewBindings.findChildViewById(rootView, id);
      if (ivReceipt == null) {
        break missingId;
      }

      id = R.id.iv_veoplus_arrow;
      ImageView ivVeoplusArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVeoplusArrow == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.pg_ride_count;
      RoundedRectProgressBar rideCountProgress = ViewBindings.findChildViewById(rootView, id);
      if (rideCountProgress == null) {
        break missingId;
      }

      id = R.id.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      StarRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rl_earn_credits;
      RelativeLayout rlEarnCredits = ViewBindings.findChildViewById(rootView, id);
      if (rlEarnCredits == null) {
        break missingId;
      }

      id = R.id.rl_view_receipt;
      RelativeLayout rlViewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (rlViewReceipt == null) {
        break missingId;
      }

      // Asking for the generic View type means any view class under the shadow ID satisfies this
      // lookup.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tv_days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.tv_done_rides;
      TextView doneRides = ViewBindings.findChildViewById(rootView, id);
      if (doneRides == null) {
        break missingId;
      }

      id = R.id.tv_done_starts;
      TextView doneStarts = ViewBindings.findChildViewById(rootView, id);
      if (doneStarts == null) {
        break missingId;
      }

      id = R.id.tv_free_month_title;
      TextView freeMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (freeMonthTitle == null) {
        break missingId;
      }

      id = R.id.tv_get_money_off;
      TextView getMoneyOff = ViewBindings.findChildViewById(rootView, id);
      if (getMoneyOff == null) {
        break missingId;
      }

      id = R.id.tv_ride_count;
      TextView rideCount = ViewBindings.findChildViewById(rootView, id);
      if (rideCount == null) {
        break missingId;
      }

      id = R.id.tv_start_veoplus;
      TextView startVeoplus = ViewBindings.findChildViewById(rootView, id);
      if (startVeoplus == null) {
        break missingId;
      }

      id = R.id.tv_total_paid;
      TextView totalPaid = ViewBindings.findChildViewById(rootView, id);
      if (totalPaid == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above. The ScrollView cast throws ClassCastException if bind was given a root of another
      // type.
      return new TripSummaryBinding((ScrollView) rootView, freeMonthDone, freeMonthProgress,
          veoplusLayout, cost, distance, doneButton, freeMonthFrame, ivDone, ivFreeMonthArrow,
          ivFreeMonthDoneArrow, ivGift, ivReceipt, ivVeoplusArrow, loadingBar,
          rideCountProgress, rateText, ratingBar, rlEarnCredits, rlViewReceipt, shadow, time,
          date, daysLeft, doneRides, doneStarts, freeMonthTitle, getMoneyOff, rideCount,
          startVeoplus, totalPaid);
    }
    // getResourceName turns the numeric ID into the package:type/name form, so the exception text
    // shows a readable resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
