/*
 * Binds a bottom dialog layout with a try-again Button, a CardView, close and icon ImageViews, and
 * description, help and title TextViews under a ConstraintLayout root. bind checks seven ids in
 * the order below. A binding exists only when every one is found; otherwise a NullPointerException
 * names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the bottom dialog for registration, update and unregister failures (layout
 * dialog_bottom_my_veo_register).
 */
public final class DialogBottomMyVeoRegisterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  /**
   * cardIcon is a CardView, and icon is a separate ImageView found by its own id.
   */
  @NonNull
  public final CardView cardIcon;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomMyVeoRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnTryAgain,
      @NonNull CardView cardIcon,
      @NonNull ImageView close,
      @NonNull ImageView icon,
      @NonNull TextView tvDesc,
      @NonNull TextView tvHelp,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.cardIcon = cardIcon;
    this.close = close;
    this.icon = icon;
    this.tvDesc = tvDesc;
    this.tvHelp = tvHelp;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMyVeoRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root's layout
    // params are not built from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMyVeoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root for bind, not parent.
    View root = inflater.inflate(R.layout.dialog_bottom_my_veo_register, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMyVeoRegisterBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here. For example, with tv_help missing, btn_try_again
    // through tv_desc pass, the break leaves id at R.id.tv_help, and tv_title is never checked.
    int id;
    missingId: {
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.card_icon;
      CardView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogBottomMyVeoRegisterBinding((ConstraintLayout) rootView, btnTryAgain, cardIcon, close, icon, tvDesc, tvHelp, tvTitle);
    }
    // The message gives the full resource name of the missing id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
