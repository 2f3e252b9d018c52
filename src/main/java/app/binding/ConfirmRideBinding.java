/*
 * Binds the views of the dialog_confirm_ride layout. These are a vehicle image and number, a
 * battery image and percentage, price, tax and discount texts, a logo image, a loading ProgressBar
 * and a button row. That row holds a cancel Button and a ConstraintLayout bound under okButton,
 * whose label is a separate TextView. inflate builds the tree and delegates to bind, which
 * resolves sixteen children by id in a fixed order. bind throws a NullPointerException naming the
 * first missing child, so a returned binding has all sixteen fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class ConfirmRideBinding {
  private final ConstraintLayout rootView;

  public final ImageView batteryImage;

  public final Button cancelButton;

  public final TextView ebikePriceText;

  /**
   * A Guideline only positions siblings inside a ConstraintLayout and is never drawn, yet it is
   * still a required lookup: removing it from the layout makes bind fail.
   */
  public final Guideline guideline;

  public final ImageView veoPlusLogo;

  public final LinearLayout buttonsLayout;

  public final TextView nickNameText;

  /**
   * Typed ConstraintLayout rather than Button; its visible text lives in okButtonText, found under
   * R.id.tv_okButton.
   */
  public final ConstraintLayout okButton;

  /**
   * Found under R.id.start_ride_loading, an id that does not match the field name, so search the
   * layout by that id.
   */
  public final ProgressBar loadingProgress;

  public final TextView taxText;

  public final TextView batteryPercentText;

  public final TextView discountsText;

  public final TextView okButtonText;

  public final TextView totalOffText;

  public final ImageView vehicleImage;

  public final TextView vehicleNumberText;

  /**
   * Sixteen view arguments, eight of them TextViews and three ImageViews, are passed positionally
   * in the same order bind uses. A swap among same-typed arguments compiles and silently mislabels
   * the views.
   */
  private ConfirmRideBinding(ConstraintLayout rootView, ImageView batteryImage,
      Button cancelButton, TextView ebikePriceText, Guideline guideline,
      ImageView veoPlusLogo, LinearLayout buttonsLayout,
      TextView nickNameText, ConstraintLayout okButton,
      ProgressBar loadingProgress, TextView taxText,
      TextView batteryPercentText, TextView discountsText,
      TextView okButtonText, TextView totalOffText,
      ImageView vehicleImage, TextView vehicleNumberText) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.cancelButton = cancelButton;
    this.ebikePriceText = ebikePriceText;
    this.guideline = guideline;
    this.veoPlusLogo = veoPlusLogo;
    this.buttonsLayout = buttonsLayout;
    this.nickNameText = nickNameText;
    this.okButton = okButton;
    this.loadingProgress = loadingProgress;
    this.taxText = taxText;
    this.batteryPercentText = batteryPercentText;
    this.discountsText = discountsText;
    this.okButtonText = okButtonText;
    this.totalOffText = totalOffText;
    this.vehicleImage = vehicleImage;
    this.vehicleNumberText = vehicleNumberText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConfirmRideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and parent only supplies layout params; it is added to parent
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports at most one missing id per call: the first absent one in the order battery_imageview
   * through vehicle_number.
   */
  public static ConfirmRideBinding bind(View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.battery_imageview;
      ImageView batteryImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ebike_price_textview;
      TextView ebikePriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ebikePriceText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_veoplus_logo;
      ImageView veoPlusLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (veoPlusLogo == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.okButton;
      // The cast is to ConstraintLayout, so a view of any other class under okButton throws
      // ClassCastException here rather than the missing-view error.
      ConstraintLayout okButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.start_ride_loading;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.tax_text;
      TextView taxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.tv_battery_percent;
      TextView batteryPercentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentText == null) {
        break missingId;
      }

      id = R.id.tv_discounts_calculated;
      TextView discountsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discountsText == null) {
        break missingId;
      }

      id = R.id.tv_okButton;
      TextView okButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okButtonText == null) {
        break missingId;
      }

      id = R.id.tv_total_off;
      TextView totalOffText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalOffText == null) {
        break missingId;
      }

      id = R.id.vehicle_imageview;
      ImageView vehicleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_number;
      TextView vehicleNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after every child has been found.
      return new ConfirmRideBinding((ConstraintLayout) rootView, batteryImage, cancelButton,
          ebikePriceText, guideline, veoPlusLogo, buttonsLayout, nickNameText, okButton,
          loadingProgress, taxText, batteryPercentText, discountsText, okButtonText, totalOffText,
          vehicleImage, vehicleNumberText);
    }
    // Converts the int of the failed lookup into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
