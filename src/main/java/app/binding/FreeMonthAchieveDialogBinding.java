/*
 * Binds the free-month achievement dialog: inflate creates the layout, and bind resolves six
 * required children (two image views, a button and three text views) into public final fields.
 * Lookups run in field order, and the first absent id ends the search with an exception naming
 * that id, so a returned binding never has a null child field. The root is cast to
 * ConstraintLayout, so a layout with another root type fails with a cast error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class FreeMonthAchieveDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView cancelIcon;

  public final Button seeOfferButton;

  public final ImageView veoPlusIcon;

  public final TextView description;

  public final TextView rides;

  public final TextView title;

  private FreeMonthAchieveDialogBinding(ConstraintLayout rootView,
      ImageView cancelIcon, Button seeOfferButton,
      ImageView veoPlusIcon, TextView description, TextView rides,
      TextView title) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.seeOfferButton = seeOfferButton;
    this.veoPlusIcon = veoPlusIcon;
    this.description = description;
    this.rides = rides;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FreeMonthAchieveDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is created against parent but not attached yet, so its layout params come from
    // parent. If attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_veoplus_free_month_achieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FreeMonthAchieveDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      ImageView cancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.btn_see_offer;
      Button seeOfferButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (seeOfferButton == null) {
        break missingId;
      }

      id = R.id.iv_veoplus;
      ImageView veoPlusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (veoPlusIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_rides;
      TextView rides = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rides == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FreeMonthAchieveDialogBinding((ConstraintLayout) rootView, cancelIcon,
          seeOfferButton, veoPlusIcon, description, rides, title);
    }
    // getResourceName turns the int id into its full resource name. If tv_rides is the first
    // absent view, the message reads "Missing required view with ID: " followed by a name ending
    // in id/tv_rides.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
