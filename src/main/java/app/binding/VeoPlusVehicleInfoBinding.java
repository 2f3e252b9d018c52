/*
 * Binds the dialog_veoplus_vehicleinfo layout: a ConstraintLayout root with twelve required
 * children, made up of two images, two action buttons, a Guideline and seven text views. inflate
 * creates the tree and hands the root to bind. bind resolves each id in a fixed order and builds
 * the binding once all twelve are found; otherwise it throws a NullPointerException naming the
 * first missing id. All fields are final and non-null once construction returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class VeoPlusVehicleInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView batteryImageView;

  @NonNull
  public final Button btnNoThanks;

  @NonNull
  public final Button btnUnlockSavings;

  @NonNull
  public final TextView ebikePriceTextView;

  /**
   * A Guideline is a ConstraintLayout positioning helper that draws nothing, yet bind still
   * requires it, so removing it from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView tvBatteryPercent;

  @NonNull
  public final TextView tvColoredBanner;

  @NonNull
  public final TextView tvVeoplusDescription;

  @NonNull
  public final ImageView vehicleImageView;

  @NonNull
  public final TextView vehicleNumber;

  /**
   * Parameters mirror the field order; bind is the only caller and passes views it has already
   * null-checked.
   */
  private VeoPlusVehicleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView batteryImageView, @NonNull Button btnNoThanks,
      @NonNull Button btnUnlockSavings, @NonNull TextView ebikePriceTextView,
      @NonNull Guideline guideline, @NonNull TextView nickName, @NonNull TextView taxText,
      @NonNull TextView tvBatteryPercent, @NonNull TextView tvColoredBanner,
      @NonNull TextView tvVeoplusDescription, @NonNull ImageView vehicleImageView,
      @NonNull TextView vehicleNumber) {
    this.rootView = rootView;
    this.batteryImageView = batteryImageView;
    this.btnNoThanks = btnNoThanks;
    this.btnUnlockSavings = btnUnlockSavings;
    this.ebikePriceTextView = ebikePriceTextView;
    this.guideline = guideline;
    this.nickName = nickName;
    this.taxText = taxText;
    this.tvBatteryPercent = tvBatteryPercent;
    this.tvColoredBanner = tvColoredBanner;
    this.tvVeoplusDescription = tvVeoplusDescription;
    this.vehicleImageView = vehicleImageView;
    this.vehicleNumber = vehicleNumber;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeoPlusVehicleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the dialog's own root, which bind casts;
    // attaching is done separately through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_veoplus_vehicleinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeoPlusVehicleInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup overwrites id first, so a break leaves id naming the view that failed. Example:
    // if btn_unlock_savings is absent, battery_imageview and btn_no_thanks were found, the block
    // exits, and the message ends with btn_unlock_savings.
    missingId: {
      id = R.id.battery_imageview;
      ImageView batteryImageView = ViewBindings.findChildViewById(rootView, id);
      if (batteryImageView == null) {
        break missingId;
      }

      id = R.id.btn_no_thanks;
      Button btnNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (btnNoThanks == null) {
        break missingId;
      }

      id = R.id.btn_unlock_savings;
      Button btnUnlockSavings = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockSavings == null) {
        break missingId;
      }

      id = R.id.ebike_price_textview;
      TextView ebikePriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (ebikePriceTextView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tax_text;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.tv_battery_percent;
      TextView tvBatteryPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryPercent == null) {
        break missingId;
      }

      id = R.id.tv_colored_banner;
      TextView tvColoredBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvColoredBanner == null) {
        break missingId;
      }

      id = R.id.tv_veoplus_description;
      TextView tvVeoplusDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvVeoplusDescription == null) {
        break missingId;
      }

      id = R.id.vehicle_imageview;
      ImageView vehicleImageView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleImageView == null) {
        break missingId;
      }

      id = R.id.vehicle_number;
      TextView vehicleNumber = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumber == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null; the cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new VeoPlusVehicleInfoBinding((ConstraintLayout) rootView, batteryImageView,
          btnNoThanks, btnUnlockSavings, ebikePriceTextView, guideline, nickName, taxText,
          tvBatteryPercent, tvColoredBanner, tvVeoplusDescription, vehicleImageView, vehicleNumber);
    }
    // getResourceName maps the int back to the resource's full name, which is appended to the
    // fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
