/*
 * Holds typed references to the views of the fragment_add_payment_method_card layout. That layout
 * is a ScrollView-based card form whose number, CVC, expiry and postal code inputs are Stripe edit
 * text widgets. inflate builds the view tree and hands its root to bind. bind looks up each
 * required child by resource id and either returns a binding or throws a NullPointerException
 * naming the first id it cannot find. bind can also be called directly on a tree inflated
 * elsewhere, and each reference is fixed once the constructor runs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenraren.veoride.R;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;
import androidx.viewbinding.ViewBindings;

public final class AddCardBinding {
  /**
   * Typed as ScrollView because bind casts the given root to it, and it does so only after all
   * eighteen child lookups succeed.
   */
  private final ScrollView rootView;

  public final RelativeLayout rlAddCardNumber;

  public final ImageView blinkcamera;

  public final ImageView cardIcon;

  public final TextView cardNumberHint;

  public final CardNumberEditText cardNumberEditText;

  public final TextView cvvHint;

  public final RelativeLayout rlCvv;

  public final CvcEditText cvcEditText;

  public final TextView tvError;

  public final TextView expiryHint;

  public final RelativeLayout rlExpiryDate;

  public final ExpiryDateEditText expiryDateEditText;

  public final ImageView ivClearCardNumber;

  public final TextView postalCodeHint;

  public final RelativeLayout rlPostalCode;

  public final StripeEditText postalCodeEditText;

  public final Button saveButton;

  public final LinearLayout stripeLinear;

  /**
   * Arguments are positional and several share a type (five TextViews, four RelativeLayouts, three
   * ImageViews), so swapping two of them here or in the call from bind still compiles but wires a
   * field to the wrong view.
   */
  private AddCardBinding(ScrollView rootView, RelativeLayout addCardNumberLayout,
      ImageView blinkCamera, ImageView cardIcon,
      TextView cardNumberHint, CardNumberEditText cardNumberEdit,
      TextView cvvHint, RelativeLayout cvvLayout, CvcEditText cvcEdit,
      TextView errorText, TextView expiryHint,
      RelativeLayout expiryDateLayout, ExpiryDateEditText expiryDateEdit,
      ImageView clearCardNumber, TextView postalCodeHint,
      RelativeLayout postalCodeLayout, StripeEditText postalCodeEdit,
      Button saveButton, LinearLayout stripeLinear) {
    this.rootView = rootView;
    this.rlAddCardNumber = addCardNumberLayout;
    this.blinkcamera = blinkCamera;
    this.cardIcon = cardIcon;
    this.cardNumberHint = cardNumberHint;
    this.cardNumberEditText = cardNumberEdit;
    this.cvvHint = cvvHint;
    this.rlCvv = cvvLayout;
    this.cvcEditText = cvcEdit;
    this.tvError = errorText;
    this.expiryHint = expiryHint;
    this.rlExpiryDate = expiryDateLayout;
    this.expiryDateEditText = expiryDateEdit;
    this.ivClearCardNumber = clearCardNumber;
    this.postalCodeHint = postalCodeHint;
    this.rlPostalCode = postalCodeLayout;
    this.postalCodeEditText = postalCodeEdit;
    this.saveButton = saveButton;
    this.stripeLinear = stripeLinear;
  }

  /**
   * Returns the ScrollView that bind received, which is the top of the whole bound tree; the same
   * instance comes back on every call.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the inflater returns the layout's own root rather than the
   * parent, which a non-null parent still equips with layout params. With attachToParent true,
   * parent must be non-null or addView fails. The root is added before bind checks its children,
   * so a failing bind leaves it already inside parent.
   */
  public static AddCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_payment_method_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required. Lookups run in the order below, which is not the field order, and the
   * first absent id ends the search, so only that one id is reported even when several are
   * missing.
   */
  public static AddCardBinding bind(View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    // The labelled block lets each failed lookup skip the constructor call and fall through to the
    // shared error path after the block.
    missingId: {
      id = R.id.blinkcamera;
      // Each cast assumes the view under this id has the expected class; a view of another class
      // throws ClassCastException instead of the missing-view error.
      ImageView blinkCamera = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (blinkCamera == null) {
        break missingId;
      }

      id = R.id.card_icon_imageview;
      ImageView cardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_number_edit_text;
      // The layout must declare the Stripe widget classes, or subclasses of them, under these ids
      // for the casts to pass.
      CardNumberEditText cardNumberEdit = (CardNumberEditText) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberEdit == null) {
        break missingId;
      }

      id = R.id.cvc_edit_text;
      CvcEditText cvcEdit = (CvcEditText) ViewBindings.findChildViewById(rootView, id);
      if (cvcEdit == null) {
        break missingId;
      }

      id = R.id.expiry_date_edit_text;
      ExpiryDateEditText expiryDateEdit = (ExpiryDateEditText) ViewBindings.findChildViewById(rootView, id);
      if (expiryDateEdit == null) {
        break missingId;
      }

      id = R.id.iv_clear_card_number;
      ImageView clearCardNumber = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearCardNumber == null) {
        break missingId;
      }

      id = R.id.postal_code_edit_text;
      StripeEditText postalCodeEdit = (StripeEditText) ViewBindings.findChildViewById(rootView, id);
      if (postalCodeEdit == null) {
        break missingId;
      }

      id = R.id.rl_add_card_number;
      RelativeLayout addCardNumberLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (addCardNumberLayout == null) {
        break missingId;
      }

      id = R.id.rl_cvv;
      RelativeLayout cvvLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cvvLayout == null) {
        break missingId;
      }

      id = R.id.rl_expiry_date;
      RelativeLayout expiryDateLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (expiryDateLayout == null) {
        break missingId;
      }

      id = R.id.rl_postal_code;
      RelativeLayout postalCodeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (postalCodeLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stripe_linear;
      LinearLayout stripeLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (stripeLinear == null) {
        break missingId;
      }

      id = R.id.tv_card_number_hint;
      TextView cardNumberHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberHint == null) {
        break missingId;
      }

      id = R.id.tv_cvv_hint;
      TextView cvvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cvvHint == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tv_expiry_hint;
      TextView expiryHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiryHint == null) {
        break missingId;
      }

      id = R.id.tv_postal_code_hint;
      TextView postalCodeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (postalCodeHint == null) {
        break missingId;
      }

      return new AddCardBinding((ScrollView) rootView, addCardNumberLayout, blinkCamera, cardIcon,
          cardNumberHint, cardNumberEdit, cvvHint, cvvLayout, cvcEdit, errorText, expiryHint,
          expiryDateLayout, expiryDateEdit, clearCardNumber, postalCodeHint, postalCodeLayout,
          postalCodeEdit, saveButton, stripeLinear);
    }
    // id still holds the failed lookup's value, and getResourceName turns that int into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaced as an unchecked NullPointerException whose message is the fixed prefix followed by
    // that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
