/*
 * Wraps an already-inflated unlock cable banner view, exposing its unlock icon, close control and
 * message text. The class has no inflate method, so callers must create the view themselves and
 * pass its root, which must be a ConstraintLayout, to bind. bind throws a NullPointerException
 * naming the first of the three ids it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class UnlockCableBannerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView unlockIcon;

  /**
   * Typed as a RelativeLayout, so the close control is a layout container rather than a Button,
   * and any click handling has to be set on this view.
   */
  @NonNull
  public final RelativeLayout closeBannerButton;

  @NonNull
  public final TextView youCanUnlockText;

  private UnlockCableBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView unlockIcon, @NonNull RelativeLayout closeBannerButton,
      @NonNull TextView youCanUnlockText) {
    this.rootView = rootView;
    this.unlockIcon = unlockIcon;
    this.closeBannerButton = closeBannerButton;
    this.youCanUnlockText = youCanUnlockText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockCableBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_unlock;
      ImageView unlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockIcon == null) {
        break missingId;
      }

      id = R.id.rl_close_cable_lock_banner_button;
      RelativeLayout closeBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBannerButton == null) {
        break missingId;
      }

      id = R.id.tv_you_can_unlock;
      TextView youCanUnlockText = ViewBindings.findChildViewById(rootView, id);
      if (youCanUnlockText == null) {
        break missingId;
      }

      // The cast requires the banner root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new UnlockCableBannerBinding((ConstraintLayout) rootView, unlockIcon,
          closeBannerButton, youCanUnlockText);
    }
    // id holds the failing lookup's value. For example, if iv_unlock and
    // rl_close_cable_lock_banner_button are found but tv_you_can_unlock is missing, the message
    // names tv_you_can_unlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
