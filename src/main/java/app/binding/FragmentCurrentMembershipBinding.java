package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

/**
 * View binding for fragment_current_membership; all eight views are required.
 */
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
    this.membershipTitleTextView = tvMembership;
    this.paymentTextView = tvPayment;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrentMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view by hand; attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_current_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrentMembershipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact;
      TextView contact = t1.a_2.a(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.membership_card;
      TextView membershipCard = t1.a_2.a(rootView, id);
      if (membershipCard == null) {
        break missingId;
      }

      id = R.id.membership_description;
      TextView membershipDescription = t1.a_2.a(rootView, id);
      if (membershipDescription == null) {
        break missingId;
      }

      id = R.id.membership_layout;
      ConstraintLayout membershipLayout = t1.a_2.a(rootView, id);
      if (membershipLayout == null) {
        break missingId;
      }

      id = R.id.membership_price;
      TextView membershipPrice = t1.a_2.a(rootView, id);
      if (membershipPrice == null) {
        break missingId;
      }

      id = R.id.membership_type;
      TextView membershipType = t1.a_2.a(rootView, id);
      if (membershipType == null) {
        break missingId;
      }

      id = R.id.tv_membership;
      TextView tvMembership = t1.a_2.a(rootView, id);
      if (tvMembership == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView tvPayment = t1.a_2.a(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      return new FragmentCurrentMembershipBinding((ConstraintLayout) rootView, contact,
          membershipCard, membershipDescription, membershipLayout, membershipPrice, membershipType,
          tvMembership, tvPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
