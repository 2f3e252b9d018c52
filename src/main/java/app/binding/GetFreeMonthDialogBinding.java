/*
 * Binds the get-free-month dialog, which uses the same child ids as the achievement dialog except
 * for the rides text. inflate builds the view tree, and bind finds the cancel icon, offer button,
 * icon image, description and title, each of which must exist. Any missing child stops binding
 * with an exception, so callers can use every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class GetFreeMonthDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView cancelIcon;

  public final Button seeOfferButton;

  public final ImageView veoPlusIcon;

  public final TextView description;

  public final TextView title;

  private GetFreeMonthDialogBinding(ConstraintLayout rootView,
      ImageView cancelIcon, Button seeOfferButton,
      ImageView veoPlusIcon, TextView description, TextView title) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.seeOfferButton = seeOfferButton;
    this.veoPlusIcon = veoPlusIcon;
    this.description = description;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GetFreeMonthDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params. The view is added to parent separately when
    // asked, and that step throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_veoplus_get_free_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GetFreeMonthDialogBinding bind(View rootView) {
    int id;
    // A lookup that returns null breaks out of this block with id still set to that view's id. For
    // example, if btn_see_offer is absent, the exception names btn_see_offer and the later views
    // are never searched.
    missingId: {
      id = R.id.btn_cancel;
      ImageView cancelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.btn_see_offer;
      Button seeOfferButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (seeOfferButton == null) {
        break missingId;
      }

      id = R.id.iv_veoplus;
      ImageView veoPlusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (veoPlusIcon == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GetFreeMonthDialogBinding((ConstraintLayout) rootView, cancelIcon, seeOfferButton,
          veoPlusIcon, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
