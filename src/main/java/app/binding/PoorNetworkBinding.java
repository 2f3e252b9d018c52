/*
 * Binds an existing poor-network view tree, a ConstraintLayout root with an icon and two text
 * views, without inflating anything itself; MainPageBinding obtains one by calling bind on its
 * popup_lost_connection view. bind resolves the three ids in order and throws naming the first one
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class PoorNetworkBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPoorNetworkIcon;

  @NonNull
  public final TextView tvPoorNetworkDetail;

  @NonNull
  public final TextView tvPoorNetworkTitle;

  private PoorNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPoorNetworkIcon, @NonNull TextView tvPoorNetworkDetail,
      @NonNull TextView tvPoorNetworkTitle) {
    this.rootView = rootView;
    this.ivPoorNetworkIcon = ivPoorNetworkIcon;
    this.tvPoorNetworkDetail = tvPoorNetworkDetail;
    this.tvPoorNetworkTitle = tvPoorNetworkTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no inflate method here, callers must supply a view whose root is a ConstraintLayout; any
   * other root type fails at the cast below with ClassCastException.
   */
  @NonNull
  public static PoorNetworkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_poor_network_icon;
      ImageView ivPoorNetworkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPoorNetworkIcon == null) {
        break missingId;
      }

      id = R.id.tv_poor_network_detail;
      TextView tvPoorNetworkDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPoorNetworkDetail == null) {
        break missingId;
      }

      id = R.id.tv_poor_network_title;
      TextView tvPoorNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPoorNetworkTitle == null) {
        break missingId;
      }

      return new PoorNetworkBinding((ConstraintLayout) rootView, ivPoorNetworkIcon,
          tvPoorNetworkDetail, tvPoorNetworkTitle);
    }
    // Example: a missing tv_poor_network_title means the first two lookups succeeded, and the
    // message names tv_poor_network_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
