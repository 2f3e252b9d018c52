/*
 * Holds typed references to the views of a banner layout whose root is a ConstraintLayout. The
 * only way to build one is bind, which takes a root the caller has already inflated, looks up four
 * child views by ID in a fixed order, and returns a binding only when all four are present. The
 * class has no inflate method, so callers must inflate the layout themselves before calling bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class BannerBinding {
  private final ConstraintLayout rootView;

  public final ImageView rocketIcon;

  /**
   * Found by rl_close_banner_button and held as a RelativeLayout, not a Button, so only ViewGroup
   * and View methods are available on it.
   */
  public final RelativeLayout closeButton;

  public final TextView newVersionText;

  public final TextView tapHereText;

  private BannerBinding(ConstraintLayout rootView, ImageView rocketIcon,
      RelativeLayout closeButton, TextView newVersionText, TextView tapHereText) {
    this.rootView = rootView;
    this.rocketIcon = rocketIcon;
    this.closeButton = closeButton;
    this.newVersionText = newVersionText;
    this.tapHereText = tapHereText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  // Throws with the resource name of the first required view that is missing.
  public static BannerBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_rocket_ship;
      ImageView rocketIcon = ViewBindings.findChildViewById(rootView, id);
      if (rocketIcon == null) {
        break missingId;
      }

      id = R.id.rl_close_banner_button;
      RelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tv_new_version;
      TextView newVersionText = ViewBindings.findChildViewById(rootView, id);
      if (newVersionText == null) {
        break missingId;
      }

      id = R.id.tv_tap_here;
      TextView tapHereText = ViewBindings.findChildViewById(rootView, id);
      if (tapHereText == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, and only after all four lookups have succeeded.
      return new BannerBinding((ConstraintLayout) rootView, rocketIcon, closeButton,
          newVersionText, tapHereText);
    }
    // This is reached only through a break, when id still holds the ID whose lookup just returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
