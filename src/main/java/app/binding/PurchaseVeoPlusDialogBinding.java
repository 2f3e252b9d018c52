/*
 * Binds the R.layout.dialog_purchase_veoplus hierarchy into sixteen final view fields plus the
 * ConstraintLayout root: an image, a button, a nested ConstraintLayout, a progress bar and twelve
 * text views. inflate builds the hierarchy without attaching it, optionally adds it to the parent,
 * and passes its root to bind. bind resolves the sixteen IDs one after another in a fixed order.
 * It either returns a complete instance or throws a NullPointerException naming the first ID it
 * could not find, so a caller never sees a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class PurchaseVeoPlusDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.btn_cancel, an ID that PaymentUpdatedDialogBinding also uses. Resource IDs
   * share one namespace across layouts, so the same constant resolves inside whichever hierarchy
   * bind is given.
   */
  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final Button confirmButton;

  /**
   * Held as a container view; bind does not check its contents beyond the IDs it looks up by name.
   */
  @NonNull
  public final ConstraintLayout paymentMethodLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView chargeDescriptionText;

  /**
   * The three detail fields are declared in the order one, three, two. That is the same order in
   * which bind looks the IDs up and the constructor takes them.
   */
  @NonNull
  public final TextView membershipDetailsOne;

  @NonNull
  public final TextView membershipDetailsThree;

  @NonNull
  public final TextView membershipDetailsTwo;

  @NonNull
  public final TextView monthlyAutoRenewText;

  @NonNull
  public final TextView plusTaxText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView selectMarketsText;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final TextView veoPlusTitleText;

  private PurchaseVeoPlusDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImage, @NonNull Button confirmButton,
      @NonNull ConstraintLayout paymentMethodLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView cardNumberText, @NonNull TextView changeText,
      @NonNull TextView chargeDescriptionText, @NonNull TextView membershipDetailsOne,
      @NonNull TextView membershipDetailsThree, @NonNull TextView membershipDetailsTwo,
      @NonNull TextView monthlyAutoRenewText, @NonNull TextView plusTaxText,
      @NonNull TextView priceText, @NonNull TextView selectMarketsText,
      @NonNull TextView termsText, @NonNull TextView veoPlusTitleText) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.confirmButton = confirmButton;
    this.paymentMethodLayout = paymentMethodLayout;
    this.progressBar = progressBar;
    this.cardNumberText = cardNumberText;
    this.changeText = changeText;
    this.chargeDescriptionText = chargeDescriptionText;
    this.membershipDetailsOne = membershipDetailsOne;
    this.membershipDetailsThree = membershipDetailsThree;
    this.membershipDetailsTwo = membershipDetailsTwo;
    this.monthlyAutoRenewText = monthlyAutoRenewText;
    this.plusTaxText = plusTaxText;
    this.priceText = priceText;
    this.selectMarketsText = selectMarketsText;
    this.termsText = termsText;
    this.veoPlusTitleText = veoPlusTitleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseVeoPlusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps bind working on the layout's own
    // root. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_purchase_veoplus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseVeoPlusDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so on a break it names the view that was not found. For
    // example, if both tv_price and tv_terms are absent, the thirteenth lookup (tv_price) breaks
    // first, and only tv_price is reported.
    missingId: {
      id = R.id.btn_cancel;
      ImageView cancelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cl_payment_method;
      // Cast to ConstraintLayout. A layout declaring another ViewGroup type under this ID fails
      // with ClassCastException, not with the missing-view message.
      ConstraintLayout paymentMethodLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView cardNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView changeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeText == null) {
        break missingId;
      }

      id = R.id.tv_charge_description;
      TextView chargeDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chargeDescriptionText == null) {
        break missingId;
      }

      id = R.id.tv_membership_details_one;
      TextView membershipDetailsOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membershipDetailsOne == null) {
        break missingId;
      }

      id = R.id.tv_membership_details_three;
      TextView membershipDetailsThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membershipDetailsThree == null) {
        break missingId;
      }

      id = R.id.tv_membership_details_two;
      TextView membershipDetailsTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (membershipDetailsTwo == null) {
        break missingId;
      }

      id = R.id.tv_monthly_auto_renew;
      TextView monthlyAutoRenewText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyAutoRenewText == null) {
        break missingId;
      }

      id = R.id.tv_plus_tax;
      TextView plusTaxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plusTaxText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_select_markets;
      TextView selectMarketsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selectMarketsText == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView termsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.tv_veoplus_title;
      TextView veoPlusTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (veoPlusTitleText == null) {
        break missingId;
      }

      // Arguments are positional and twelve of them are TextViews. Reordering any two, such as
      // membershipDetailsThree and membershipDetailsTwo, still compiles but binds the wrong widget
      // to each field.
      return new PurchaseVeoPlusDialogBinding((ConstraintLayout) rootView, cancelImage,
          confirmButton, paymentMethodLayout, progressBar, cardNumberText, changeText,
          chargeDescriptionText, membershipDetailsOne, membershipDetailsThree, membershipDetailsTwo,
          monthlyAutoRenewText, plusTaxText, priceText, selectMarketsText, termsText,
          veoPlusTitleText);
    }
    // getResourceName turns the int ID into its full resource name, so the exception message reads
    // as a layout ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
