/*
 * Gives typed access to the six child views of the dialog_rate_us layout. inflate builds the tree,
 * optionally attaches it to a parent and passes the root to bind. bind returns a binding only when
 * every lookup succeeds, and otherwise throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class RateUsDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  /**
   * Held as a TextView, and remindMeLaterButton as an ImageView; the lookups in bind assign to
   * these types, so the layout's views under those ids must match them.
   */
  public final TextView noThanksButton;

  public final Button rateItNowButton;

  public final ImageView remindMeLaterButton;

  public final TextView titleText;

  public final TextView subtitleText;

  private RateUsDialogBinding(ConstraintLayout rootView, ImageView image,
      TextView noThanksButton, Button rateItNowButton,
      ImageView remindMeLaterButton, TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.image = image;
    this.noThanksButton = noThanksButton;
    this.rateItNowButton = rateItNowButton;
    this.remindMeLaterButton = remindMeLaterButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null; the view is attached before bind runs,
   * so a bind failure leaves it added to parent.
   */
  public static RateUsDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the six ids in the order shown and casts rootView to ConstraintLayout only after all
   * are found.
   */
  public static RateUsDialogBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imageview;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.no_thanks_button;
      TextView noThanksButton = ViewBindings.findChildViewById(rootView, id);
      if (noThanksButton == null) {
        break missingId;
      }

      id = R.id.rate_it_now_button;
      Button rateItNowButton = ViewBindings.findChildViewById(rootView, id);
      if (rateItNowButton == null) {
        break missingId;
      }

      id = R.id.remind_me_later_button;
      ImageView remindMeLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (remindMeLaterButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new RateUsDialogBinding((ConstraintLayout) rootView, image, noThanksButton,
          rateItNowButton, remindMeLaterButton, titleText, subtitleText);
    }
    // Example: if only R.id.title2 is missing, the five earlier lookups pass, the block breaks
    // with id equal to R.id.title2, and the message names title2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
