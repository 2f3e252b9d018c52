/*
 * Holds typed references to the child views of an e-bike info layout, so callers reach them
 * without repeated id lookups. An instance comes only from bind, which looks up each child id in a
 * fixed order and stops at the first lookup that returns null. Otherwise bind hands every
 * reference to the private constructor, so every public view field of a returned binding is
 * non-null. No inflate method is provided here, so callers inflate the layout themselves and then
 * pass its root to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class EbikeInfoBinding {
  /**
   * Exposed through getRoot, this is the very object given to bind, cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final View bar;

  public final ImageView batteryImage;

  public final ConstraintLayout constraintLayout;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child.
   */
  public final ConstraintLayout rootLayout;

  public final TextView ebikePriceText;

  public final Guideline guideline;

  public final ImageView closeIcon;

  public final ImageView veoplusLogo;

  public final TextView nickNameText;

  public final ProgressBar progressBar;

  public final RelativeLayout ringButton;

  public final ImageView ringImage;

  public final TextView ringText;

  public final RelativeLayout scanButton;

  public final ImageView scanIcon;

  public final TextView scanText;

  public final TextView taxText;

  public final TextView batteryPercentText;

  public final TextView discountsText;

  public final TextView totalOffText;

  public final ImageView vehicleImage;

  public final TextView vehicleNumberText;

  /**
   * Private, so only bind can build an instance, and only after every lookup has succeeded. Many
   * parameters share a type, so a swapped argument in bind would still compile; keep both lists in
   * the same order.
   */
  private EbikeInfoBinding(ConstraintLayout rootView, View bar,
      ImageView batteryImage, ConstraintLayout constraintLayout,
      ConstraintLayout rootLayout, TextView ebikePriceText,
      Guideline guideline, ImageView closeIcon, ImageView veoplusLogo,
      TextView nickNameText, ProgressBar progressBar,
      RelativeLayout ringButton, ImageView ringImage, TextView ringText,
      RelativeLayout scanButton, ImageView scanIcon, TextView scanText,
      TextView taxText, TextView batteryPercentText,
      TextView discountsText, TextView totalOffText,
      ImageView vehicleImage, TextView vehicleNumberText) {
    this.rootView = rootView;
    this.bar = bar;
    this.batteryImage = batteryImage;
    this.constraintLayout = constraintLayout;
    this.rootLayout = rootLayout;
    this.ebikePriceText = ebikePriceText;
    this.guideline = guideline;
    this.closeIcon = closeIcon;
    this.veoplusLogo = veoplusLogo;
    this.nickNameText = nickNameText;
    this.progressBar = progressBar;
    this.ringButton = ringButton;
    this.ringImage = ringImage;
    this.ringText = ringText;
    this.scanButton = scanButton;
    this.scanIcon = scanIcon;
    this.scanText = scanText;
    this.taxText = taxText;
    this.batteryPercentText = batteryPercentText;
    this.discountsText = discountsText;
    this.totalOffText = totalOffText;
    this.vehicleImage = vehicleImage;
    this.vehicleNumberText = vehicleNumberText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout that contains every required id. The ids are checked in
   * alphabetical order of their names.
   */
  public static EbikeInfoBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump to the error code below with a single break,
    // instead of nesting each check inside the last.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.battery_imageview;
      ImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only after bar, battery_imageview and constraintLayout have been found.
      // If one of those three is missing, the missing-view error comes first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.ebike_price_textview;
      TextView ebikePriceText = ViewBindings.findChildViewById(rootView, id);
      if (ebikePriceText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_veoplus_logo;
      ImageView veoplusLogo = ViewBindings.findChildViewById(rootView, id);
      if (veoplusLogo == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickNameText = ViewBindings.findChildViewById(rootView, id);
      if (nickNameText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ringButton;
      RelativeLayout ringButton = ViewBindings.findChildViewById(rootView, id);
      if (ringButton == null) {
        break missingId;
      }

      id = R.id.ringimage;
      ImageView ringImage = ViewBindings.findChildViewById(rootView, id);
      if (ringImage == null) {
        break missingId;
      }

      id = R.id.ringtext;
      TextView ringText = ViewBindings.findChildViewById(rootView, id);
      if (ringText == null) {
        break missingId;
      }

      id = R.id.rl_scan_button;
      RelativeLayout scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.scanicon;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.scantext;
      TextView scanText = ViewBindings.findChildViewById(rootView, id);
      if (scanText == null) {
        break missingId;
      }

      id = R.id.tax_text;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.tv_battery_percent;
      TextView batteryPercentText = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentText == null) {
        break missingId;
      }

      id = R.id.tv_discounts_calculated;
      TextView discountsText = ViewBindings.findChildViewById(rootView, id);
      if (discountsText == null) {
        break missingId;
      }

      id = R.id.tv_total_off;
      TextView totalOffText = ViewBindings.findChildViewById(rootView, id);
      if (totalOffText == null) {
        break missingId;
      }

      id = R.id.vehicle_imageview;
      ImageView vehicleImage = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImage == null) {
        break missingId;
      }

      id = R.id.vehicle_number;
      TextView vehicleNumberText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberText == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so no argument is null. rootView is passed
      // twice, once as the root and once as rootLayout.
      return new EbikeInfoBinding((ConstraintLayout) rootView, bar, batteryImage, constraintLayout,
          rootLayout, ebikePriceText, guideline, closeIcon, veoplusLogo, nickNameText, progressBar,
          ringButton, ringImage, ringText, scanButton, scanIcon, scanText, taxText,
          batteryPercentText, discountsText, totalOffText, vehicleImage, vehicleNumberText);
    }
    // Example: if the layout lacks R.id.scantext but has every id before it, the block breaks with
    // id equal to R.id.scantext, and the name resolves to a string of the form
    // package:id/scantext. Ids after it are never looked up, so a second gap stays unreported
    // until the first is filled.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
