/*
 * Holds the curfew screen's views: a ConstraintLayout root, an ImageView menu button and six
 * TextViews. inflate turns the layout into views, adds the root to the parent only on request, and
 * passes it to bind, which finds the seven children by id in a fixed sequence. The first lookup
 * that returns null ends the sequence and becomes a NullPointerException naming that id; otherwise
 * a binding holding every view is returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCurfewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView curfewMenuButton;

  @NonNull
  public final TextView tvCurfewCustomerSupport;

  @NonNull
  public final TextView tvCurfewDescription;

  @NonNull
  public final TextView tvCurfewHeader;

  @NonNull
  public final TextView tvCurfewNeedHelp;

  @NonNull
  public final TextView tvVeoEmail;

  @NonNull
  public final TextView tvVeoNumber;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so none of the public
   * fields is null.
   */
  private FragmentCurfewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView curfewMenuButton, @NonNull TextView tvCurfewCustomerSupport,
      @NonNull TextView tvCurfewDescription, @NonNull TextView tvCurfewHeader,
      @NonNull TextView tvCurfewNeedHelp, @NonNull TextView tvVeoEmail,
      @NonNull TextView tvVeoNumber) {
    this.rootView = rootView;
    this.curfewMenuButton = curfewMenuButton;
    this.tvCurfewCustomerSupport = tvCurfewCustomerSupport;
    this.tvCurfewDescription = tvCurfewDescription;
    this.tvCurfewHeader = tvCurfewHeader;
    this.tvCurfewNeedHelp = tvCurfewNeedHelp;
    this.tvVeoEmail = tvVeoEmail;
    this.tvVeoNumber = tvVeoNumber;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurfewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with the parent for layout params but not attached, so bind gets the
    // layout's own root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_curfew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurfewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure can name the missing view.
    int id;
    // Lookups run in the order written here; if both tv_curfew_header and tv_veo_email are
    // missing, only tv_curfew_header is reported because the block is left before tv_veo_email is
    // searched.
    missingId: {
      id = R.id.curfew_menu_button;
      ImageView curfewMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (curfewMenuButton == null) {
        break missingId;
      }

      id = R.id.tv_curfew_customer_support;
      TextView tvCurfewCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvCurfewCustomerSupport == null) {
        break missingId;
      }

      id = R.id.tv_curfew_description;
      TextView tvCurfewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCurfewDescription == null) {
        break missingId;
      }

      id = R.id.tv_curfew_header;
      TextView tvCurfewHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCurfewHeader == null) {
        break missingId;
      }

      id = R.id.tv_curfew_need_help;
      TextView tvCurfewNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvCurfewNeedHelp == null) {
        break missingId;
      }

      id = R.id.tv_veo_email;
      TextView tvVeoEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvVeoEmail == null) {
        break missingId;
      }

      id = R.id.tv_veo_number;
      TextView tvVeoNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVeoNumber == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new FragmentCurfewBinding((ConstraintLayout) rootView, curfewMenuButton,
          tvCurfewCustomerSupport, tvCurfewDescription, tvCurfewHeader, tvCurfewNeedHelp,
          tvVeoEmail, tvVeoNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
