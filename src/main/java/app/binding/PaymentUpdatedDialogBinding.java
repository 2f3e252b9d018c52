/*
 * Binds the R.layout.dialog_payment_updated hierarchy into final fields: a ConstraintLayout root
 * with two images, a button and two text views. inflate builds the views and calls bind. bind
 * resolves five IDs in a fixed order and returns an instance only when all of them are present;
 * otherwise it throws a NullPointerException naming the first absent ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class PaymentUpdatedDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts the R.id.btn_cancel view to ImageView. A layout that declares another widget type
   * under that ID fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final Button viewMembershipButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private PaymentUpdatedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelButton, @NonNull Button viewMembershipButton,
      @NonNull ImageView iconImage, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.viewMembershipButton = viewMembershipButton;
    this.iconImage = iconImage;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentUpdatedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payment_updated, parent, false);
    // parent must be non-null when attachToParent is true; the view is attached only after
    // inflating with false, so bind still gets the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentUpdatedDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, and breaking out of this block carries that ID to the
    // resource-name lookup below. The order of these steps therefore decides which ID is reported
    // when several are missing.
    missingId: {
      id = R.id.btn_cancel;
      ImageView cancelButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_view_membership;
      Button viewMembershipButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewMembershipButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments are matched by position, and descriptionText and titleText are both TextViews.
      // Swapping them would still compile and silently wire each field to the other widget.
      return new PaymentUpdatedDialogBinding((ConstraintLayout) rootView, cancelButton,
          viewMembershipButton, iconImage, descriptionText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
