/*
 * Binds the views of the fragment_add_promo layout: a promo code EditText, clear and gift icons,
 * an add Button, a ProgressBar and a notice text inside a ConstraintLayout root. inflate builds
 * the tree and passes its root to bind, which resolves all seven children by id. bind either
 * returns a binding with every field set or throws a NullPointerException naming the first absent
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class AddPromoBinding {
  /**
   * Must be a ConstraintLayout, because bind casts the root to that type once every lookup has
   * found its view.
   */
  private final ConstraintLayout rootView;

  public final Button addPromoButton;

  public final ImageView clearTextIcon;

  public final RelativeLayout enterPromoLayout;

  public final EditText promoCodeEdit;

  public final ImageView promoGiftIcon;

  public final ProgressBar progressBar;

  public final TextView noticeText;

  /**
   * Parameters follow bind's lookup order rather than the field order above. clearTextIcon and
   * promoGiftIcon are adjacent ImageViews, so exchanging them would compile and bind each field to
   * the other's view.
   */
  private AddPromoBinding(ConstraintLayout rootView, Button addPromoButton,
      EditText promoCodeEdit, ImageView clearTextIcon,
      ImageView promoGiftIcon, ProgressBar progressBar,
      RelativeLayout enterPromoLayout, TextView noticeText) {
    this.rootView = rootView;
    this.addPromoButton = addPromoButton;
    this.promoCodeEdit = promoCodeEdit;
    this.clearTextIcon = clearTextIcon;
    this.promoGiftIcon = promoGiftIcon;
    this.progressBar = progressBar;
    this.enterPromoLayout = enterPromoLayout;
    this.noticeText = noticeText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddPromoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself for bind; attachToParent true then adds it
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from btn_add_promo through tv_notice, and when several are absent only the
   * earliest in that order is named.
   */
  public static AddPromoBinding bind(View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.btn_add_promo;
      Button addPromoButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addPromoButton == null) {
        break missingId;
      }

      id = R.id.et_promo_code;
      EditText promoCodeEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (promoCodeEdit == null) {
        break missingId;
      }

      id = R.id.iv_clear_text;
      ImageView clearTextIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearTextIcon == null) {
        break missingId;
      }

      id = R.id.iv_promo_gift;
      ImageView promoGiftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (promoGiftIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_enter_promo_code;
      RelativeLayout enterPromoLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (enterPromoLayout == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView noticeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      return new AddPromoBinding((ConstraintLayout) rootView, addPromoButton, promoCodeEdit,
          clearTextIcon, promoGiftIcon, progressBar, enterPromoLayout, noticeText);
    }
    // Maps the int left in id back to its resource name so the message identifies the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
