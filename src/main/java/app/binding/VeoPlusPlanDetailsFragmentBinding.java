/*
 * Binds the R.layout.fragment_veoplus_plan_details hierarchy into twenty-eight final view fields
 * plus the ConstraintLayout root: four buttons, four ConstraintLayout containers and twenty text
 * views. inflate creates the hierarchy and passes its root to bind, which looks up every ID in a
 * fixed order and returns only a fully populated instance. The first ID not found stops the
 * lookups and becomes a NullPointerException carrying that ID's resource name. As a result, a
 * layout that drops or renames any of these IDs fails when binding rather than when a field is
 * first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class VeoPlusPlanDetailsFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the four Button fields is cast from its lookup result. A layout that declares another
   * widget type under one of these IDs fails with ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public final Button btnCancelMembership;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnFind;

  @NonNull
  public final Button btnManage;

  @NonNull
  public final ConstraintLayout clPlanDetails;

  @NonNull
  public final ConstraintLayout clSavings;

  @NonNull
  public final ConstraintLayout clWrongMarket;

  /**
   * Typed and cast as ConstraintLayout, the same as the three cl fields above.
   */
  @NonNull
  public final ConstraintLayout llHeader;

  /**
   * The benefit TextViews are declared four, one, three, two. This order matches both the lookup
   * order in bind and the constructor's parameter order.
   */
  @NonNull
  public final TextView tvBenefitFour;

  @NonNull
  public final TextView tvBenefitOne;

  @NonNull
  public final TextView tvBenefitThree;

  @NonNull
  public final TextView tvBenefitTwo;

  @NonNull
  public final TextView tvCanceled;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvFreeMonth;

  @NonNull
  public final TextView tvJustMovedDetails;

  @NonNull
  public final TextView tvJustMovedTitle;

  @NonNull
  public final TextView tvJustVisitingDetail;

  @NonNull
  public final TextView tvJustVisitingTitle;

  @NonNull
  public final TextView tvMembershipCancelled;

  /**
   * tvPlusTax and tvPrice use R.id.tv_plus_tax and R.id.tv_price, the same IDs that
   * PurchaseVeoPlusDialogBinding binds. Each bind searches only the root it is given, so the
   * shared constants pick up views from separate hierarchies.
   */
  @NonNull
  public final TextView tvPlusTax;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSavingsHeader;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTermsLink;

  @NonNull
  public final TextView tvTotalSavings;

  @NonNull
  public final TextView tvUnavailableHeader;

  @NonNull
  public final TextView tvYourPlan;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up view for
   * null before calling this.
   */
  private VeoPlusPlanDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelMembership, @NonNull Button btnDelete, @NonNull Button btnFind,
      @NonNull Button btnManage, @NonNull ConstraintLayout clPlanDetails,
      @NonNull ConstraintLayout clSavings, @NonNull ConstraintLayout clWrongMarket,
      @NonNull ConstraintLayout llHeader, @NonNull TextView tvBenefitFour,
      @NonNull TextView tvBenefitOne, @NonNull TextView tvBenefitThree,
      @NonNull TextView tvBenefitTwo, @NonNull TextView tvCanceled, @NonNull TextView tvEndDate,
      @NonNull TextView tvFreeMonth, @NonNull TextView tvJustMovedDetails,
      @NonNull TextView tvJustMovedTitle, @NonNull TextView tvJustVisitingDetail,
      @NonNull TextView tvJustVisitingTitle, @NonNull TextView tvMembershipCancelled,
      @NonNull TextView tvPlusTax, @NonNull TextView tvPrice, @NonNull TextView tvSavingsHeader,
      @NonNull TextView tvTerms, @NonNull TextView tvTermsLink, @NonNull TextView tvTotalSavings,
      @NonNull TextView tvUnavailableHeader, @NonNull TextView tvYourPlan) {
    this.rootView = rootView;
    this.btnCancelMembership = btnCancelMembership;
    this.btnDelete = btnDelete;
    this.btnFind = btnFind;
    this.btnManage = btnManage;
    this.clPlanDetails = clPlanDetails;
    this.clSavings = clSavings;
    this.clWrongMarket = clWrongMarket;
    this.llHeader = llHeader;
    this.tvBenefitFour = tvBenefitFour;
    this.tvBenefitOne = tvBenefitOne;
    this.tvBenefitThree = tvBenefitThree;
    this.tvBenefitTwo = tvBenefitTwo;
    this.tvCanceled = tvCanceled;
    this.tvEndDate = tvEndDate;
    this.tvFreeMonth = tvFreeMonth;
    this.tvJustMovedDetails = tvJustMovedDetails;
    this.tvJustMovedTitle = tvJustMovedTitle;
    this.tvJustVisitingDetail = tvJustVisitingDetail;
    this.tvJustVisitingTitle = tvJustVisitingTitle;
    this.tvMembershipCancelled = tvMembershipCancelled;
    this.tvPlusTax = tvPlusTax;
    this.tvPrice = tvPrice;
    this.tvSavingsHeader = tvSavingsHeader;
    this.tvTerms = tvTerms;
    this.tvTermsLink = tvTermsLink;
    this.tvTotalSavings = tvTotalSavings;
    this.tvUnavailableHeader = tvUnavailableHeader;
    this.tvYourPlan = tvYourPlan;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VeoPlusPlanDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true. Inflating with false and attaching
    // afterwards means bind always gets the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_veoplus_plan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VeoPlusPlanDetailsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_end_date is missing, thirteen lookups succeed and the fourteenth sets id to
    // R.id.tv_end_date and breaks. The remaining fourteen IDs are never checked, so only that one
    // is reported even if others are missing too.
    missingId: {
      // A new required view needs a field, a constructor parameter and assignment, a lookup step
      // here, and an argument in the call below. The parameter and the argument must sit at the
      // same position, because that is how they are matched.
      id = R.id.btn_cancel_membership;
      Button btnCancelMembership = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancelMembership == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      Button btnDelete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_find;
      Button btnFind = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnFind == null) {
        break missingId;
      }

      id = R.id.btn_manage;
      Button btnManage = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnManage == null) {
        break missingId;
      }

      id = R.id.cl_plan_details;
      ConstraintLayout clPlanDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPlanDetails == null) {
        break missingId;
      }

      id = R.id.cl_savings;
      ConstraintLayout clSavings = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSavings == null) {
        break missingId;
      }

      id = R.id.cl_wrong_market;
      ConstraintLayout clWrongMarket = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWrongMarket == null) {
        break missingId;
      }

      id = R.id.ll_header;
      // A null result here breaks out just as for every other view; there are no optional views in
      // this layout's binding.
      ConstraintLayout llHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.tv_benefit_four;
      TextView tvBenefitFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitFour == null) {
        break missingId;
      }

      id = R.id.tv_benefit_one;
      TextView tvBenefitOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitOne == null) {
        break missingId;
      }

      id = R.id.tv_benefit_three;
      TextView tvBenefitThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitThree == null) {
        break missingId;
      }

      id = R.id.tv_benefit_two;
      TextView tvBenefitTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTwo == null) {
        break missingId;
      }

      id = R.id.tv_canceled;
      TextView tvCanceled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCanceled == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_free_month;
      TextView tvFreeMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMonth == null) {
        break missingId;
      }

      id = R.id.tv_just_moved_details;
      TextView tvJustMovedDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJustMovedDetails == null) {
        break missingId;
      }

      id = R.id.tv_just_moved_title;
      TextView tvJustMovedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJustMovedTitle == null) {
        break missingId;
      }

      id = R.id.tv_just_visiting_detail;
      TextView tvJustVisitingDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJustVisitingDetail == null) {
        break missingId;
      }

      id = R.id.tv_just_visiting_title;
      TextView tvJustVisitingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJustVisitingTitle == null) {
        break missingId;
      }

      id = R.id.tv_membership_cancelled;
      TextView tvMembershipCancelled = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipCancelled == null) {
        break missingId;
      }

      id = R.id.tv_plus_tax;
      TextView tvPlusTax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlusTax == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_savings_header;
      TextView tvSavingsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSavingsHeader == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_terms_link;
      TextView tvTermsLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsLink == null) {
        break missingId;
      }

      id = R.id.tv_total_savings;
      TextView tvTotalSavings = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSavings == null) {
        break missingId;
      }

      id = R.id.tv_unavailable_header;
      TextView tvUnavailableHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnavailableHeader == null) {
        break missingId;
      }

      id = R.id.tv_your_plan;
      TextView tvYourPlan = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYourPlan == null) {
        break missingId;
      }

      // The twenty TextView arguments are matched only by position. Any two swapped same-typed
      // arguments, such as tvTerms and tvTermsLink, compile and silently bind the wrong widgets.
      return new VeoPlusPlanDetailsFragmentBinding((ConstraintLayout) rootView,
          btnCancelMembership, btnDelete, btnFind, btnManage, clPlanDetails, clSavings,
          clWrongMarket, llHeader, tvBenefitFour, tvBenefitOne, tvBenefitThree, tvBenefitTwo,
          tvCanceled, tvEndDate, tvFreeMonth, tvJustMovedDetails, tvJustMovedTitle,
          tvJustVisitingDetail, tvJustVisitingTitle, tvMembershipCancelled, tvPlusTax, tvPrice,
          tvSavingsHeader, tvTerms, tvTermsLink, tvTotalSavings, tvUnavailableHeader, tvYourPlan);
    }
    // Reached only through a break from the block above, so id always holds the ID of a view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
