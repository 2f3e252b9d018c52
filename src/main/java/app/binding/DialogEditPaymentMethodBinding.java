/*
 * Holds the views of the payment method edit dialog: a LinearLayout root, a cancel Button, three
 * divider Views and four TextViews. inflate builds the layout unattached, adds it to the parent if
 * asked, then hands the root to bind. bind resolves eight child ids in order and either returns a
 * binding with all of them or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class DialogEditPaymentMethodBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * Typed as plain View, so the layout may use any view class for the three dividers without a
   * cast failing.
   */
  @NonNull
  public final View configureDivider;

  @NonNull
  public final View setDefaultDivider;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvConfigure;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvPaymentMethodTitle;

  @NonNull
  public final TextView tvSetAsDefault;

  private DialogEditPaymentMethodBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull View configureDivider,
      @NonNull View setDefaultDivider, @NonNull View titleDivider, @NonNull TextView tvConfigure,
      @NonNull TextView tvDelete, @NonNull TextView tvPaymentMethodTitle,
      @NonNull TextView tvSetAsDefault) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.configureDivider = configureDivider;
    this.setDefaultDivider = setDefaultDivider;
    this.titleDivider = titleDivider;
    this.tvConfigure = tvConfigure;
    this.tvDelete = tvDelete;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvSetAsDefault = tvSetAsDefault;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it; attachment is done by
    // addView below, so bind always sees this layout's root.
    View root = inflater.inflate(R.layout.dialog_edit_payment_method, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPaymentMethodBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure can name the missing view.
    int id;
    // Each check leaves the block at the first missing view, skipping the later lookups while id
    // still holds the failed id; for example, if tv_delete is absent, lookups stop after the sixth
    // and the message names tv_delete.
    missingId: {
      id = R.id.btn_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.configure_divider;
      View configureDivider = ViewBindings.findChildViewById(rootView, id);
      if (configureDivider == null) {
        break missingId;
      }

      id = R.id.set_default_divider;
      View setDefaultDivider = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultDivider == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_configure;
      TextView tvConfigure = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigure == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_payment_method_title;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_set_as_default;
      TextView tvSetAsDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAsDefault == null) {
        break missingId;
      }

      // Only reached when all eight lookups succeeded, so every field of the binding is non-null.
      return new DialogEditPaymentMethodBinding((LinearLayout) rootView, cancelButton,
          configureDivider, setDefaultDivider, titleDivider, tvConfigure, tvDelete,
          tvPaymentMethodTitle, tvSetAsDefault);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
