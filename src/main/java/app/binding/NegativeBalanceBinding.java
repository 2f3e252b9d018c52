/*
 * Binds the fragment_negative_balanace layout to a ConstraintLayout root and three required
 * children: a RelativeLayout held as a wallet button and two text views. inflate passes the new
 * root to bind, which resolves the three ids in order and throws naming the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class NegativeBalanceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its id: bind looks it up under R.id.rl_veo_wallet_btn, so renaming
   * that id in the layout means changing the lookup in bind, not this field.
   */
  @NonNull
  public final RelativeLayout veoWalletButton;

  @NonNull
  public final TextView tvNegativeBalanceDetails;

  @NonNull
  public final TextView tvVeoWalletButtonText;

  private NegativeBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout veoWalletButton, @NonNull TextView tvNegativeBalanceDetails,
      @NonNull TextView tvVeoWalletButtonText) {
    this.rootView = rootView;
    this.veoWalletButton = veoWalletButton;
    this.tvNegativeBalanceDetails = tvNegativeBalanceDetails;
    this.tvVeoWalletButtonText = tvVeoWalletButtonText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NegativeBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root for bind; when attachToParent is
    // true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_negative_balanace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NegativeBalanceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.rl_veo_wallet_btn;
      RelativeLayout veoWalletButton = ViewBindings.findChildViewById(rootView, id);
      if (veoWalletButton == null) {
        break missingId;
      }

      id = R.id.tv_negative_balance_details;
      TextView tvNegativeBalanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvNegativeBalanceDetails == null) {
        break missingId;
      }

      id = R.id.tv_veo_wallet_button_text;
      TextView tvVeoWalletButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvVeoWalletButtonText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new NegativeBalanceBinding((ConstraintLayout) rootView, veoWalletButton,
          tvNegativeBalanceDetails, tvVeoWalletButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
