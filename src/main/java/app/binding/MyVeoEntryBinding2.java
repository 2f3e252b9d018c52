/*
 * Gives typed access to the child views of the fragment_my_veo_entery layout. inflate builds the
 * view tree from that layout, attaches it to a parent if asked, and passes the root to bind. bind
 * checks eleven required ids in order and either returns a binding whose view fields are all
 * non-null or throws. The constructor is private, so these two methods are the only way to get an
 * instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class MyVeoEntryBinding2 {
  private final ConstraintLayout rootView;

  public final Button registerButton;

  public final Button visitButton;

  public final CardView registerCard;

  public final CardView shopCard;

  public final TextView descText;

  public final ImageView image1;

  public final ImageView image2;

  public final ImageView logoImage;

  public final TextView registerDescText;

  public final TextView backText;

  public final TextView sloganText;

  private MyVeoEntryBinding2(ConstraintLayout rootView, Button registerButton,
      Button visitButton, CardView registerCard, CardView shopCard,
      TextView descText, ImageView image1, ImageView image2,
      ImageView logoImage, TextView registerDescText,
      TextView backText, TextView sloganText) {
    this.rootView = rootView;
    this.registerButton = registerButton;
    this.visitButton = visitButton;
    this.registerCard = registerCard;
    this.shopCard = shopCard;
    this.descText = descText;
    this.image1 = image1;
    this.image2 = image2;
    this.logoImage = logoImage;
    this.registerDescText = registerDescText;
    this.backText = backText;
    this.sloganText = sloganText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  public static MyVeoEntryBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the inflated view rather than the parent, so bind
    // gets the layout's own root. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_veo_entery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if it throws, the inflated view has already been added
    // to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast comes only after all eleven lookups succeed, so
   * a missing id is reported before a wrong root type.
   */
  public static MyVeoEntryBinding2 bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_register;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.btn_visit;
      Button visitButton = ViewBindings.findChildViewById(rootView, id);
      if (visitButton == null) {
        break missingId;
      }

      id = R.id.card_register;
      CardView registerCard = ViewBindings.findChildViewById(rootView, id);
      if (registerCard == null) {
        break missingId;
      }

      id = R.id.card_shop;
      CardView shopCard = ViewBindings.findChildViewById(rootView, id);
      if (shopCard == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.register_desc;
      TextView registerDescText = ViewBindings.findChildViewById(rootView, id);
      if (registerDescText == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView sloganText = ViewBindings.findChildViewById(rootView, id);
      if (sloganText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view, which is what makes every public field
      // non-null.
      return new MyVeoEntryBinding2((ConstraintLayout) rootView, registerButton, visitButton,
          registerCard, shopCard, descText, image1, image2, logoImage, registerDescText, backText,
          sloganText);
    }
    // Example: a layout missing both R.id.image2 and R.id.tv_back breaks at image2, so only
    // image2's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
