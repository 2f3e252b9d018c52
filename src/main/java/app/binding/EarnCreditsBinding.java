/*
 * Binds the earn_credits layout's views into typed fields. inflate builds the layout and passes
 * its root to bind, which looks up each required child by id and returns one object holding them.
 * If a child is missing, bind throws an exception naming the first id it could not find. The
 * lost-connection popup is an included layout, so it gets its own PoorNetworkBinding built from
 * its view.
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
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the earn-credits screen (layout earn_credits).
 */
public final class EarnCreditsBinding {
  /**
   * The layout's root, which getRoot hands out; bind casts the view it is given to
   * ConstraintLayout, so a root of any other type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * This is not a view but the binding of the included popup, so its children are reached through
   * this field's own fields.
   */
  @NonNull
  public final PoorNetworkBinding popupLostConnection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button promoButton;

  @NonNull
  public final Button shareButton;

  /** The warning that ride credit covers rides only, with its link to the wallet. */
  @NonNull
  public final TextView creditWarningText;

  /**
   * Private, so an instance comes only from bind, after every lookup has found its view.
   */
  private EarnCreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull PoorNetworkBinding popupLostConnection,
      @NonNull ProgressBar progressBar,
      @NonNull Button promoButton,
      @NonNull Button shareButton,
      @NonNull TextView creditWarningText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.popupLostConnection = popupLostConnection;
    this.progressBar = progressBar;
    this.promoButton = promoButton;
    this.shareButton = shareButton;
    this.creditWarningText = creditWarningText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EarnCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is a detached root that the caller must place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EarnCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the inflated layout rather than the
    // parent, and bind receives the layout's own root. When attachToParent is true, parent must be
    // given, because addView is called on it.
    View root = inflater.inflate(R.layout.earn_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EarnCreditsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out of it, and id still holds the id that failed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.popup_lost_connection;
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      // The popup's children are checked by PoorNetworkBinding.bind, after its own view has been
      // found here.
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.promo_button;
      Button promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.tv_credit_warning;
      TextView creditWarningText = ViewBindings.findChildViewById(rootView, id);
      if (creditWarningText == null) {
        break missingId;
      }

      return new EarnCreditsBinding((ConstraintLayout) rootView, backButton, binding_popupLostConnection, progressBar, promoButton, shareButton, creditWarningText);
    }
    // Turns the failed id into its resource name, so the message names the view; for example, a
    // missing share_button is reported by its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
