/*
 * Binds a ConstraintLayout hierarchy holding a clickable inner ConstraintLayout, two images and
 * two text views. It offers only bind and no inflate, so callers pass in a view that already
 * exists. bind checks all five IDs in order and throws a NullPointerException naming the first one
 * that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class VeoPlusBannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is separate from rootView: it is a descendant looked up by
   * R.id.cl_veoplus_banner_clickable, while the root is the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout clickableBanner;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView boldText;

  @NonNull
  public final TextView regularText;

  private VeoPlusBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickableBanner, @NonNull ImageView bannerImage,
      @NonNull ImageView closeImage, @NonNull TextView boldText, @NonNull TextView regularText) {
    this.rootView = rootView;
    this.clickableBanner = clickableBanner;
    this.bannerImage = bannerImage;
    this.closeImage = closeImage;
    this.boldText = boldText;
    this.regularText = regularText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView is cast to ConstraintLayout for the root field once all five children are found. A
   * root of another type fails there with ClassCastException.
   */
  @NonNull
  public static VeoPlusBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_veoplus_banner_clickable;
      // ViewBindings.findChildViewById is given the root and an ID and returns a view or null; the
      // cast assumes the layout declares that ID with a matching view type.
      ConstraintLayout clickableBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clickableBanner == null) {
        break missingId;
      }

      id = R.id.iv_veoplus_banner;
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.iv_veoplus_banner_close;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.tv_veoplus_banner_bold;
      TextView boldText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (boldText == null) {
        break missingId;
      }

      id = R.id.tv_veoplus_banner_regular;
      TextView regularText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (regularText == null) {
        break missingId;
      }

      return new VeoPlusBannerBinding((ConstraintLayout) rootView, clickableBanner, bannerImage,
          closeImage, boldText, regularText);
    }
    // Example: if only tv_veoplus_banner_regular is missing, the first four lookups succeed, id
    // ends as that ID, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
