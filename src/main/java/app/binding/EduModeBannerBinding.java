/*
 * Gives typed access to the four children of a banner whose root is a ConstraintLayout. Only bind
 * is offered, so the caller must pass a view that is already inflated. bind finds the clickable
 * area, the close icon and the two text views by id, and throws if any of them is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class EduModeBannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.cl_sale_banner_clickable, while saleBannerClose comes from
   * R.id.iv_sale_banner_close, so the field names and the ids differ.
   */
  @NonNull
  public final ConstraintLayout saleBannerClickable;

  @NonNull
  public final ImageView saleBannerClose;

  @NonNull
  public final TextView tvEduModeBannerBold;

  @NonNull
  public final TextView tvEduModeBannerRegular;

  private EduModeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout saleBannerClickable, @NonNull ImageView saleBannerClose,
      @NonNull TextView tvEduModeBannerBold, @NonNull TextView tvEduModeBannerRegular) {
    this.rootView = rootView;
    this.saleBannerClickable = saleBannerClickable;
    this.saleBannerClose = saleBannerClose;
    this.tvEduModeBannerBold = tvEduModeBannerBold;
    this.tvEduModeBannerRegular = tvEduModeBannerRegular;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EduModeBannerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the error path can report which one failed. Lookups run in
    // the listed order and stop at the first miss.
    missingId: {
      id = R.id.cl_sale_banner_clickable;
      ConstraintLayout saleBannerClickable = ViewBindings.findChildViewById(rootView, id);
      if (saleBannerClickable == null) {
        break missingId;
      }

      id = R.id.iv_sale_banner_close;
      ImageView saleBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (saleBannerClose == null) {
        break missingId;
      }

      id = R.id.tv_edu_mode_banner_bold;
      TextView tvEduModeBannerBold = ViewBindings.findChildViewById(rootView, id);
      if (tvEduModeBannerBold == null) {
        break missingId;
      }

      id = R.id.tv_edu_mode_banner_regular;
      TextView tvEduModeBannerRegular = ViewBindings.findChildViewById(rootView, id);
      if (tvEduModeBannerRegular == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new EduModeBannerBinding((ConstraintLayout) rootView, saleBannerClickable,
          saleBannerClose, tvEduModeBannerBold, tvEduModeBannerRegular);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
