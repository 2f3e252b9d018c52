/*
 * Holds the views of a membership enrolment screen: a back image, a start button and five text
 * views for the summary, terms, terms link, free-month terms and unlock-fee discount. inflate
 * inflates the layout and passes its root to bind. bind looks up all seven children in a fixed
 * order and constructs the holder only if every one exists. The first one absent is reported in a
 * NullPointerException.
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
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the membership enrolment screen (layout membership_enrollment).
 */
public final class MembershipEnrollmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnStartMembership;

  @NonNull
  public final TextView tvFreeMonthTerms;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTermsLink;

  @NonNull
  public final TextView tvUnlockFeeDiscount;

  /**
   * Private; bind is the only caller, so no field can be null in a built instance.
   */
  private MembershipEnrollmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton,
      @NonNull Button btnStartMembership,
      @NonNull TextView tvFreeMonthTerms,
      @NonNull TextView tvSummary,
      @NonNull TextView tvTerms,
      @NonNull TextView tvTermsLink,
      @NonNull TextView tvUnlockFeeDiscount) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnStartMembership = btnStartMembership;
    this.tvFreeMonthTerms = tvFreeMonthTerms;
    this.tvSummary = tvSummary;
    this.tvTerms = tvTerms;
    this.tvTermsLink = tvTermsLink;
    this.tvUnlockFeeDiscount = tvUnlockFeeDiscount;
  }

  /**
   * Returns the top-level view containing all seven fields.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MembershipEnrollmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MembershipEnrollmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; the addView below does. A null parent together with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.membership_enrollment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MembershipEnrollmentBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one exit: any break skips the constructor, and id keeps the identifier
    // that was not found.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_start_membership;
      Button btnStartMembership = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMembership == null) {
        break missingId;
      }

      id = R.id.tv_free_month_terms;
      TextView tvFreeMonthTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMonthTerms == null) {
        break missingId;
      }

      id = R.id.tv_summary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      // tv_terms and tv_terms_link are resolved as separate views, so each must carry its own id
      // in the layout.
      id = R.id.tv_terms_link;
      TextView tvTermsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsLink == null) {
        break missingId;
      }

      id = R.id.tv_unlock_fee_discount;
      TextView tvUnlockFeeDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockFeeDiscount == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; several are TextViews, so
      // swapping two of them would still compile.
      return new MembershipEnrollmentBinding((ConstraintLayout) rootView, backButton, btnStartMembership, tvFreeMonthTerms, tvSummary, tvTerms, tvTermsLink, tvUnlockFeeDiscount);
    }
    // For example, if tv_summary is absent, the first three lookups succeed and the message names
    // tv_summary, even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
