/*
 * Binds the current-membership fragment layout to typed fields: title, type, price, description
 * and card texts, a payment and a contact text, plus the inner membership container. inflate
 * creates the view tree detached, attaches it to the parent only on request, then defers to bind.
 * bind resolves the eight child ids in a fixed order and stops at the first absent one with an
 * exception carrying its resource name. Otherwise it casts the root to ConstraintLayout and builds
 * the instance, so every view field of a returned binding is non-null.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

public final class FragmentCurrentMembershipBinding {
  private final ConstraintLayout rootView;

  public final TextView contactTextView;

  public final TextView membershipCardTextView;

  public final TextView membershipDescriptionTextView;

  public final ConstraintLayout membershipLayout;

  public final TextView membershipPriceTextView;

  public final TextView membershipTypeTextView;

  public final TextView membershipTitleTextView;

  public final TextView paymentTextView;

  /**
   * Seven of the eight view parameters are TextViews, so their order must match the call at the
   * end of bind exactly; a swap would compile but bind the wrong text.
   */
  private FragmentCurrentMembershipBinding(ConstraintLayout rootView, TextView contact,
      TextView membershipCard, TextView membershipDescription, ConstraintLayout membershipLayout,
      TextView membershipPrice, TextView membershipType, TextView tvMembership, TextView tvPayment) {
    this.rootView = rootView;
    this.contactTextView = contact;
    this.membershipCardTextView = membershipCard;
    this.membershipDescriptionTextView = membershipDescription;
    this.membershipLayout = membershipLayout;
    this.membershipPriceTextView = membershipPrice;
    this.membershipTypeTextView = membershipType;
    // The view found under tv_membership goes into the title field and tv_payment into
    // paymentTextView; only these assignments fix that mapping.
    this.membershipTitleTextView = tvMembership;
    this.paymentTextView = tvPayment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent supplies layout params without attaching; passing
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_current_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentMembershipBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the throw below; at that moment id
    // holds the id of the lookup that failed.
    missingId: {
      id = R.id.contact;
      TextView contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.membership_card;
      TextView membershipCard = ViewBindings.findChildViewById(rootView, id);
      if (membershipCard == null) {
        break missingId;
      }

      id = R.id.membership_description;
      TextView membershipDescription = ViewBindings.findChildViewById(rootView, id);
      if (membershipDescription == null) {
        break missingId;
      }

      id = R.id.membership_layout;
      ConstraintLayout membershipLayout = ViewBindings.findChildViewById(rootView, id);
      if (membershipLayout == null) {
        break missingId;
      }

      id = R.id.membership_price;
      TextView membershipPrice = ViewBindings.findChildViewById(rootView, id);
      if (membershipPrice == null) {
        break missingId;
      }

      id = R.id.membership_type;
      TextView membershipType = ViewBindings.findChildViewById(rootView, id);
      if (membershipType == null) {
        break missingId;
      }

      id = R.id.tv_membership;
      TextView tvMembership = ViewBindings.findChildViewById(rootView, id);
      if (tvMembership == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException
      // after all lookups succeed.
      return new FragmentCurrentMembershipBinding((ConstraintLayout) rootView, contact,
          membershipCard, membershipDescription, membershipLayout, membershipPrice, membershipType,
          tvMembership, tvPayment);
    }
    // getResourceName turns the failing id into a readable name for the message, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
