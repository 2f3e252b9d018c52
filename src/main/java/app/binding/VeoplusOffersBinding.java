/*
 * Binds the fragment_veoplus_offers layout, whose root is a FrameLayout, and exposes sixteen child
 * views through final fields. inflate builds the tree and calls bind, which checks each required
 * ID in turn and throws on the first miss, so every field of a returned binding is non-null. The
 * binding only finds views; it sets no visibility or text on them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;
import com.zenraren.veoride.view.RoundedRectProgressBar;

public final class VeoplusOffersBinding {
  /**
   * The root is a FrameLayout, and bind casts the given view to this type only after all lookups
   * succeed.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout clDone;

  public final ConstraintLayout clInProgress;

  public final CardView cvProgress;

  /**
   * Bound to iv_arrow; the field name differs from the ID.
   */
  public final ImageView rightArrow;

  /**
   * Bound to iv_done, an ID the trip summary layout also uses. Each lookup searches only under
   * this binding's root, so the two bindings do not collide.
   */
  public final ImageView doneIcon;

  public final LinearLayoutCompat llEmptyOffers;

  /**
   * Despite the name, this is a RoundedRectProgressBar bound to pb_progress, not the pb_loading
   * ProgressBar used in the trip summary binding.
   */
  public final RoundedRectProgressBar loadingBar;

  public final View shadow;

  public final TextView amount;

  public final TextView daysLeft;

  public final TextView doneAmount;

  /**
   * This field keeps the tv prefix while its constructor parameter is doneDesc; both refer to the
   * tv_done_desc view.
   */
  public final TextView tvDoneDesc;

  public final TextView doneFreeMonth;

  public final TextView doneRides;

  public final TextView freeMonth;

  /**
   * Bound to tv_rides, not tv_ride_count as in the trip summary binding.
   */
  public final TextView rideCount;

  private VeoplusOffersBinding(FrameLayout rootView, ConstraintLayout clDone,
      ConstraintLayout clInProgress, CardView cvProgress, ImageView rightArrow,
      ImageView doneIcon, LinearLayoutCompat llEmptyOffers, RoundedRectProgressBar loadingBar,
      View shadow, TextView amount, TextView daysLeft, TextView doneAmount, TextView doneDesc,
      TextView doneFreeMonth, TextView doneRides, TextView freeMonth, TextView rideCount) {
    this.rootView = rootView;
    this.clDone = clDone;
    this.clInProgress = clInProgress;
    this.cvProgress = cvProgress;
    this.rightArrow = rightArrow;
    this.doneIcon = doneIcon;
    this.llEmptyOffers = llEmptyOffers;
    this.loadingBar = loadingBar;
    this.shadow = shadow;
    this.amount = amount;
    this.daysLeft = daysLeft;
    this.doneAmount = doneAmount;
    this.tvDoneDesc = doneDesc;
    this.doneFreeMonth = doneFreeMonth;
    this.doneRides = doneRides;
    this.freeMonth = freeMonth;
    this.rideCount = rideCount;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static VeoplusOffersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, then attached through addView only when attachToParent is
    // true. A null parent with attachToParent true ends in NullPointerException.
    View root = inflater.inflate(R.layout.fragment_veoplus_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Throws with the resource name of the first required view that is missing.
  public static VeoplusOffersBinding bind(View rootView) {
    int id;
    // Each lookup below either continues or breaks out of this block, and only a full pass reaches
    // the constructor call.
    missingId: {
      id = R.id.cl_done;
      ConstraintLayout clDone = ViewBindings.findChildViewById(rootView, id);
      if (clDone == null) {
        break missingId;
      }

      id = R.id.cl_in_progress;
      ConstraintLayout clInProgress = ViewBindings.findChildViewById(rootView, id);
      if (clInProgress == null) {
        break missingId;
      }

      id = R.id.cv_progress;
      CardView cvProgress = ViewBindings.findChildViewById(rootView, id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView doneIcon = ViewBindings.findChildViewById(rootView, id);
      if (doneIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty_offers;
      LinearLayoutCompat llEmptyOffers = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyOffers == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      RoundedRectProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // Worked case: on a root that lacks only shadow, the seven lookups before this one succeed,
      // id is R.id.shadow at the break, and the eight later lookups never run.
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.tv_days_left;
      TextView daysLeft = ViewBindings.findChildViewById(rootView, id);
      if (daysLeft == null) {
        break missingId;
      }

      id = R.id.tv_done_amount;
      TextView doneAmount = ViewBindings.findChildViewById(rootView, id);
      if (doneAmount == null) {
        break missingId;
      }

      id = R.id.tv_done_desc;
      TextView doneDesc = ViewBindings.findChildViewById(rootView, id);
      if (doneDesc == null) {
        break missingId;
      }

      id = R.id.tv_done_free_month;
      TextView doneFreeMonth = ViewBindings.findChildViewById(rootView, id);
      if (doneFreeMonth == null) {
        break missingId;
      }

      id = R.id.tv_done_rides;
      TextView doneRides = ViewBindings.findChildViewById(rootView, id);
      if (doneRides == null) {
        break missingId;
      }

      id = R.id.tv_free_month;
      TextView freeMonth = ViewBindings.findChildViewById(rootView, id);
      if (freeMonth == null) {
        break missingId;
      }

      id = R.id.tv_rides;
      TextView rideCount = ViewBindings.findChildViewById(rootView, id);
      if (rideCount == null) {
        break missingId;
      }

      // The arguments must stay in constructor order. Because many of them share the TextView
      // type, swapping two would still compile but bind fields to the wrong views.
      return new VeoplusOffersBinding((FrameLayout) rootView, clDone, clInProgress, cvProgress,
          rightArrow, doneIcon, llEmptyOffers, loadingBar, shadow, amount, daysLeft, doneAmount,
          doneDesc, doneFreeMonth, doneRides, freeMonth, rideCount);
    }
    // getResourceName yields the full package:type/name string for the failed ID, which becomes
    // the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
